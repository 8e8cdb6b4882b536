package com.peltara.anahatacats;

public final class R {
    public static final class anim {
        public static final int slide_in_left=0x7f040000;
        public static final int slide_in_right=0x7f040001;
        public static final int slide_out_left=0x7f040002;
        public static final int slide_out_right=0x7f040003;
    }
    public static final class attr {
        public static final int buttonBarStyle=0x7f010000;
        public static final int buttonBarButtonStyle=0x7f010001;
    }
    public static final class color {
        public static final int black_overlay=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int females=0x7f020001;
        public static final int game=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int kittens=0x7f020004;
        public static final int males=0x7f020005;
        public static final int news=0x7f020006;
        public static final int splashscreen=0x7f020007;
        public static final int tile_background=0x7f020008;
        public static final int tilebackground=0x7f020009;
        public static final int videos=0x7f02000a;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0014;
        public static final int btnFemales=0x7f0b0009;
        public static final int btnGame=0x7f0b0006;
        public static final int btnKittens=0x7f0b0008;
        public static final int btnMales=0x7f0b000a;
        public static final int btnNews=0x7f0b000b;
        public static final int btnVideos=0x7f0b0007;
        public static final int buttonLoadMore=0x7f0b000e;
        public static final int buttonPrevVideos=0x7f0b000f;
        public static final int icon=0x7f0b0011;
        public static final int imageWrapper=0x7f0b0010;
        public static final int listView=0x7f0b0003;
        public static final int relativeLayout=0x7f0b0004;
        public static final int scrollView=0x7f0b0000;
        public static final int textView=0x7f0b0001;
        public static final int textView1=0x7f0b0002;
        public static final int textView1Video=0x7f0b000d;
        public static final int textViewVideo=0x7f0b000c;
        public static final int txtDescription=0x7f0b0013;
        public static final int txtPresidentName=0x7f0b0012;
        public static final int webView=0x7f0b0005;
    }
    public static final class integer {
        public static final int config_mediumAnimTime=0x7f070000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_news=0x7f030001;
        public static final int activity_splashscreen=0x7f030002;
        public static final int activity_videos=0x7f030003;
        public static final int row=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
        public static final int news=0x7f0a0001;
        public static final int splash_screen=0x7f0a0002;
        public static final int videos=0x7f0a0003;
    }
    public static final class string {
        public static final int action_settings=0x7f080000;
        public static final int app_name=0x7f080001;
        public static final int dummy_button=0x7f080002;
        public static final int dummy_content=0x7f080003;
        public static final int hello_world=0x7f080004;
        public static final int title_activity_fullscreen=0x7f080005;
        public static final int title_activity_news=0x7f080006;
        public static final int title_activity_splash_screen=0x7f080007;
        public static final int title_activity_videos=0x7f080008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int ButtonBar=0x7f090002;
        public static final int ButtonBarButton=0x7f090003;
        public static final int FullscreenActionBarStyle=0x7f090005;
        public static final int FullscreenTheme=0x7f090004;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme={
            0x7f010000, 0x7f010001
        };
        public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
    };
}
