package com.ralmero.unblockparkingjam;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int adcrossingbtn=0x7f020000;
        public static final int border=0x7f020001;
        public static final int exit_icon=0x7f020002;
        public static final int feedland=0x7f020003;
        public static final int feedpot=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int m_free=0x7f020006;
        public static final int m_paid=0x7f020007;
        public static final int strip=0x7f020008;
    }
    public static final class id {
        public static final int adcrossingbtn=0x7f060004;
        public static final int adslayout=0x7f060002;
        public static final int imAdview=0x7f060003;
        public static final int metapsWebViewFooter=0x7f060028;
        public static final int metaps_app_detail_layout=0x7f060005;
        public static final int metaps_app_detail_progress=0x7f06000a;
        public static final int metaps_app_icon=0x7f06001c;
        public static final int metaps_app_list_detail_frame=0x7f06001d;
        public static final int metaps_app_list_progress=0x7f06001b;
        public static final int metaps_app_name=0x7f06000e;
        public static final int metaps_app_price_label=0x7f06001f;
        public static final int metaps_app_title=0x7f060023;
        public static final int metaps_condition_frame=0x7f06001e;
        public static final int metaps_currency=0x7f060013;
        public static final int metaps_detail_container=0x7f060008;
        public static final int metaps_detail_description_area=0x7f06000c;
        public static final int metaps_detail_main_image=0x7f06000b;
        public static final int metaps_detail_outer=0x7f060006;
        public static final int metaps_detail_scroll=0x7f060007;
        public static final int metaps_download_button=0x7f060017;
        public static final int metaps_footer_area=0x7f060027;
        public static final int metaps_icon_area=0x7f060009;
        public static final int metaps_intro=0x7f06001a;
        public static final int metaps_introduction=0x7f060025;
        public static final int metaps_introduction_area=0x7f060024;
        public static final int metaps_name_frame=0x7f06000d;
        public static final int metaps_outcome_condition=0x7f060018;
        public static final int metaps_point=0x7f060012;
        public static final int metaps_point_area=0x7f060010;
        public static final int metaps_point_prefix=0x7f060011;
        public static final int metaps_real_currency=0x7f060014;
        public static final int metaps_real_price=0x7f060015;
        public static final int metaps_summary=0x7f060019;
        public static final int metaps_summary_area=0x7f060016;
        public static final int metaps_titlebar_inner=0x7f060022;
        public static final int metaps_titlebar_outer=0x7f060021;
        public static final int metaps_wall_description=0x7f06000f;
        public static final int metaps_wall_layout=0x7f060020;
        public static final int metaps_wall_list=0x7f060026;
        public static final int ok=0x7f060000;
        public static final int xmllayoutRenderSurfaceView=0x7f060001;
    }
    public static final class layout {
        public static final int feedback=0x7f030000;
        public static final int gamegl=0x7f030001;
        public static final int metaps_detail=0x7f030002;
        public static final int metaps_row=0x7f030003;
        public static final int metaps_wall=0x7f030004;
    }
    public static final class raw {
        public static final int bg=0x7f040000;
        public static final int click=0x7f040001;
    }
    public static final class string {
        public static final int android_1000gc=0x7f050005;
        public static final int android_100gc=0x7f050002;
        public static final int android_2000gc=0x7f050006;
        public static final int android_250gc=0x7f050003;
        public static final int android_500gc=0x7f050004;
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int metapsLabelAppFree=0x7f050009;
        public static final int metapsLabelGoMarket=0x7f050007;
        public static final int metapsLabelInstalled=0x7f050008;
        public static final int metapsLabelOptionConfirm=0x7f05000c;
        public static final int metapsLabelOptionFinish=0x7f05000d;
        public static final int metapsLabelRealCurrency=0x7f05000a;
        public static final int metapsMessageNetworkError=0x7f05000e;
        public static final int metapsMessageServerError=0x7f05000f;
        public static final int metapsOfferWallExplanation=0x7f05000b;
    }
}
