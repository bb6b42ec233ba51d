package com.fenvezo.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bg_transparent=0x7f05000f;
        public static final int blue_lighter=0x7f05000e;
        public static final int dark_blue=0x7f050002;
        public static final int green_color=0x7f05000b;
        public static final int grid_line=0x7f05000a;
        public static final int light_blue=0x7f050003;
        public static final int playback_indicator=0x7f050009;
        public static final int scores_bg=0x7f050000;
        public static final int scores_bg_inner=0x7f050001;
        public static final int selection_border=0x7f050008;
        public static final int transparent_bg=0x7f05000c;
        public static final int wave_unplayed_bg=0x7f05000d;
        public static final int waveform_selected=0x7f050004;
        public static final int waveform_unselected=0x7f050005;
        public static final int waveform_unselected_Pause=0x7f050006;
        public static final int waveform_unselected_bkgnd_overlay=0x7f050007;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int btn_goto_web_normal=0x7f020001;
        public static final int btn_goto_web_pressed=0x7f020002;
        public static final int btn_next_normal=0x7f020003;
        public static final int btn_next_pressed=0x7f020004;
        public static final int btn_option_normal=0x7f020005;
        public static final int btn_option_pressed=0x7f020006;
        public static final int btn_restart_challenge_normal=0x7f020007;
        public static final int btn_restart_challenge_pressed=0x7f020008;
        public static final int btn_sound_play_normal=0x7f020009;
        public static final int btn_sound_play_pressed=0x7f02000a;
        public static final int btn_start_normal=0x7f02000b;
        public static final int btn_start_pressed=0x7f02000c;
        public static final int btn_topbar_restart_disabled=0x7f02000d;
        public static final int btn_topbar_restart_normal=0x7f02000e;
        public static final int btn_topbar_restart_pressed=0x7f02000f;
        public static final int button_blue=0x7f020010;
        public static final int button_blue_large=0x7f020011;
        public static final int button_blue_options=0x7f020012;
        public static final int button_blue_topbar=0x7f020013;
        public static final int button_pink=0x7f020014;
        public static final int button_play=0x7f020015;
        public static final int correct_option_bg=0x7f020016;
        public static final int default_layout_bottom_style=0x7f020017;
        public static final int default_layout_player_style=0x7f020018;
        public static final int default_layout_scores_inner_style=0x7f020019;
        public static final int default_layout_scores_style=0x7f02001a;
        public static final int default_layout_top_style=0x7f02001b;
        public static final int ic_back=0x7f02001c;
        public static final int ic_correct=0x7f02001d;
        public static final int ic_next_btn=0x7f02001e;
        public static final int ic_restart=0x7f02001f;
        public static final int ic_wrong=0x7f020020;
        public static final int logo=0x7f020021;
        public static final int media_box=0x7f020022;
        public static final int rounded_corner=0x7f020023;
        public static final int rounded_corner_post_play=0x7f020024;
        public static final int sound_highlight_overlay=0x7f020025;
        public static final int splash_bg=0x7f020026;
        public static final int splash_text_logo=0x7f020027;
        public static final int topbar_bg=0x7f020028;
        public static final int total_score_bg=0x7f020029;
        public static final int wrong_option_bg=0x7f02002a;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0033;
        public static final int ans_1=0x7f0a000a;
        public static final int ans_2=0x7f0a000c;
        public static final int ans_3=0x7f0a000e;
        public static final int ans_4=0x7f0a0010;
        public static final int ans_5=0x7f0a0012;
        public static final int btnStartTest=0x7f0a002f;
        public static final int btn_back=0x7f0a0005;
        public static final int btn_copd=0x7f0a0029;
        public static final int btn_healthy=0x7f0a002a;
        public static final int btn_ipf=0x7f0a0028;
        public static final int btn_listen_again=0x7f0a0025;
        public static final int btn_listen_again_postPlay=0x7f0a0021;
        public static final int btn_next=0x7f0a0026;
        public static final int btn_next_postPlay=0x7f0a0022;
        public static final int btn_next_post_play=0x7f0a001d;
        public static final int btn_other=0x7f0a002b;
        public static final int btn_play=0x7f0a001e;
        public static final int btn_restart=0x7f0a0006;
        public static final int buttonGoToWebsite=0x7f0a0003;
        public static final int buttonLaunchVideo=0x7f0a0032;
        public static final int buttonNext=0x7f0a0015;
        public static final int buttonRestart=0x7f0a0002;
        public static final int centerLine=0x7f0a001b;
        public static final int fragmentvideoplayer_videoview=0x7f0a0030;
        public static final int layoutButtons=0x7f0a0027;
        public static final int layout_after_played=0x7f0a0023;
        public static final int layout_listen_again=0x7f0a0020;
        public static final int layout_listen_again_post_play=0x7f0a001c;
        public static final int patient1=0x7f0a0008;
        public static final int playerLayout=0x7f0a001a;
        public static final int progress=0x7f0a0031;
        public static final int splashLogo=0x7f0a0016;
        public static final int start=0x7f0a0018;
        public static final int title=0x7f0a0007;
        public static final int topBar=0x7f0a0004;
        public static final int txt=0x7f0a0001;
        public static final int txt1=0x7f0a002d;
        public static final int txt2=0x7f0a002e;
        public static final int txtHeading=0x7f0a0000;
        public static final int txtSplash=0x7f0a0017;
        public static final int txtTotalScore=0x7f0a0014;
        public static final int txtTotalScoreHeading=0x7f0a0013;
        public static final int txt_ans_1=0x7f0a0009;
        public static final int txt_ans_2=0x7f0a000b;
        public static final int txt_ans_3=0x7f0a000d;
        public static final int txt_ans_4=0x7f0a000f;
        public static final int txt_ans_5=0x7f0a0011;
        public static final int txt_clip_no=0x7f0a0019;
        public static final int txt_correct_ans=0x7f0a0024;
        public static final int txt_dummy_ques=0x7f0a002c;
        public static final int waveform=0x7f0a001f;
    }
    public static final class layout {
        public static final int activity_finished_test=0x7f030000;
        public static final int activity_scores=0x7f030001;
        public static final int activity_splash=0x7f030002;
        public static final int activity_test_screen=0x7f030003;
        public static final int activity_tutorial=0x7f030004;
        public static final int activity_video=0x7f030005;
        public static final int activity_welcome=0x7f030006;
    }
    public static final class menu {
        public static final int splash=0x7f090000;
    }
    public static final class raw {
        public static final int copd_01=0x7f040000;
        public static final int copd_02=0x7f040001;
        public static final int healthy_01=0x7f040002;
        public static final int healthy_02=0x7f040003;
        public static final int hypersensitivity_pneumonitis_01=0x7f040004;
        public static final int ipf_01=0x7f040005;
        public static final int ipf_02=0x7f040006;
        public static final int ipf_03=0x7f040007;
        public static final int ipf_04=0x7f040008;
        public static final int ipf_05=0x7f040009;
        public static final int ipf_06=0x7f04000a;
        public static final int ipf_07=0x7f04000b;
        public static final int ipf_08=0x7f04000c;
        public static final int ipf_09=0x7f04000d;
        public static final int ipf_10=0x7f04000e;
        public static final int ipf_11=0x7f04000f;
        public static final int ipf_12=0x7f040010;
        public static final int video=0x7f040011;
    }
    public static final class string {
        public static final int AppTarget=0x7f07002b;
        public static final int GLOBAL_URL=0x7f070027;
        public static final int GLOBAL_URL_TEXT=0x7f070029;
        public static final int LOCAL_URL=0x7f070028;
        public static final int LOCAL_URL_TEXT=0x7f07002a;
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int btn_text_continue=0x7f070009;
        public static final int hello_world=0x7f070002;
        public static final int restart=0x7f070003;
        public static final int splash_txt_1=0x7f070005;
        public static final int splash_txt_2=0x7f070006;
        public static final int splash_txt_3_lic=0x7f070008;
        public static final int start=0x7f070007;
        public static final int text_answer=0x7f070021;
        public static final int text_back=0x7f070019;
        public static final int text_continue=0x7f070022;
        public static final int text_copd=0x7f070012;
        public static final int text_corr_ans_is=0x7f070015;
        public static final int text_dummy_ans=0x7f070018;
        public static final int text_finish=0x7f070004;
        public static final int text_finish_body=0x7f070024;
        public static final int text_finish_heading=0x7f070023;
        public static final int text_finish_test=0x7f070025;
        public static final int text_goto_website=0x7f070026;
        public static final int text_heading_question=0x7f070010;
        public static final int text_healthy=0x7f070013;
        public static final int text_ins_body=0x7f07000c;
        public static final int text_ins_body1=0x7f07000d;
        public static final int text_ins_title=0x7f07000a;
        public static final int text_launch_video=0x7f07000b;
        public static final int text_listen_again=0x7f070016;
        public static final int text_next=0x7f070017;
        public static final int text_other=0x7f070014;
        public static final int text_patient_1=0x7f07001c;
        public static final int text_patient_2=0x7f07001d;
        public static final int text_patient_3=0x7f07001e;
        public static final int text_patient_4=0x7f07001f;
        public static final int text_patient_5=0x7f070020;
        public static final int text_scores=0x7f07001a;
        public static final int text_total_scores=0x7f07001b;
        public static final int text_tut_1=0x7f07000e;
        public static final int text_tut_2=0x7f07000f;
        public static final int text_ipf=0x7f070011;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int buttonBlue=0x7f080003;
        public static final int buttonBlueLarge=0x7f08000e;
        public static final int buttonPink=0x7f080002;
        public static final int buttonTestScreen=0x7f08000c;
        public static final int buttonTopBar=0x7f08000d;
        public static final int txtBlue=0x7f08000a;
        public static final int txtButtonTestScreen=0x7f080006;
        public static final int txtGreen=0x7f08000b;
        public static final int txtHeading=0x7f080004;
        public static final int txtHeadingQuestion=0x7f080005;
        public static final int txtScore=0x7f080007;
        public static final int txtTotalScore=0x7f080008;
        public static final int txtTotalScoreValue=0x7f080009;
    }
}
