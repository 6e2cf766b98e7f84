/*
 * Holds the integer identifiers of the demo app's string resources, as public static final int
 * constants on a class that can't be instantiated. Callers read a field such as R$string.app_name
 * and hand the number to the platform's resource lookup to get the text, so no text is stored
 * here. Field names run in character order, and the values rise in that same order, with gaps
 * where no field is declared.
 */
package com.qiniu.pili.droid.shortvideo.demo;

/**
 * Final, with only static fields and a private constructor, so it works purely as a namespace:
 * code reads each field through the class name and never through an object.
 */
public final class R$string {
    /**
     * The abc_ entries fill one unbroken block, 2131820550 through 2131820576, which is 27 values
     * for 27 fields, each greater than the previous by exactly one.
     */
    public static final int abc_action_bar_home_description = 2131820550;
    public static final int abc_action_bar_up_description = 2131820551;
    public static final int abc_action_menu_overflow_description = 2131820552;
    public static final int abc_action_mode_done = 2131820553;
    public static final int abc_activity_chooser_view_see_all = 2131820554;
    public static final int abc_activitychooserview_choose_application = 2131820555;
    public static final int abc_capital_off = 2131820556;
    public static final int abc_capital_on = 2131820557;
    public static final int abc_menu_alt_shortcut_label = 2131820558;
    public static final int abc_menu_ctrl_shortcut_label = 2131820559;
    public static final int abc_menu_delete_shortcut_label = 2131820560;
    public static final int abc_menu_enter_shortcut_label = 2131820561;
    public static final int abc_menu_function_shortcut_label = 2131820562;
    public static final int abc_menu_meta_shortcut_label = 2131820563;
    public static final int abc_menu_shift_shortcut_label = 2131820564;
    public static final int abc_menu_space_shortcut_label = 2131820565;
    public static final int abc_menu_sym_shortcut_label = 2131820566;
    public static final int abc_prepend_shortcut_label = 2131820567;
    public static final int abc_search_hint = 2131820568;
    public static final int abc_searchview_description_clear = 2131820569;
    public static final int abc_searchview_description_query = 2131820570;
    public static final int abc_searchview_description_search = 2131820571;
    public static final int abc_searchview_description_submit = 2131820572;
    public static final int abc_searchview_description_voice = 2131820573;
    public static final int abc_shareactionprovider_share_with = 2131820574;
    public static final int abc_shareactionprovider_share_with_application = 2131820575;
    public static final int abc_toolbar_collapse_description = 2131820576;
    /**
     * The value after 2131820576 is 2131820593, so the 16 numbers in between have no field here;
     * code has to name a field rather than compute an ID from a neighbour's value plus an offset.
     */
    public static final int ad_info_can_not_record = 2131820593;
    public static final int ad_info_can_not_rotate = 2131820594;
    public static final int ad_info_delete_back_fail = 2131820595;
    public static final int ad_info_ready_to_record = 2131820596;
    public static final int ad_info_screen_save_path = 2131820597;
    public static final int ad_info_video_length_ok = 2131820598;
    public static final int ad_info_video_link_fail = 2131820599;
    public static final int ad_info_video_recording_not_change = 2131820600;
    public static final int ad_info_video_too_short = 2131820601;
    /**
     * ad_trim_mode, ad_trim_mode_1 and ad_trim_mode_2 are 2131820604, 2131820605 and 2131820606,
     * three distinct IDs; each is looked up on its own, and none of them selects the others.
     */
    public static final int ad_trim_duration = 2131820602;
    public static final int ad_trim_info = 2131820603;
    public static final int ad_trim_mode = 2131820604;
    public static final int ad_trim_mode_1 = 2131820605;
    public static final int ad_trim_mode_2 = 2131820606;
    public static final int ad_trim_range = 2131820607;
    public static final int ad_trim_title = 2131820608;
    /**
     * Every field is initialized with a literal, which makes it a compile-time constant that javac
     * copies into each class reading it; a class compiled against an older copy keeps the old
     * number until it is recompiled, so changing a value here means rebuilding every user. Being
     * constants, these fields may also appear as case labels in a switch.
     */
    public static final int app_name = 2131820684;
    public static final int appbar_scrolling_view_behavior = 2131820685;
    public static final int ar_record = 2131820687;
    public static final int ar_stop = 2131820688;
    public static final int bottom_sheet_behavior = 2131820734;
    public static final int cancel_upload = 2131820745;
    public static final int character_counter_content_description = 2131820753;
    public static final int character_counter_overflowed_content_description = 2131820754;
    public static final int character_counter_pattern = 2131820755;
    public static final int chip_text = 2131820758;
    public static final int clear_text_end_icon_content_description = 2131820761;
    /**
     * The nine core_ fields run without gaps from 2131820822 to 2131820830, one field per value.
     */
    public static final int core_empty = 2131820822;
    public static final int core_fail_reload = 2131820823;
    public static final int core_loading = 2131820824;
    public static final int core_net_abnormal = 2131820825;
    public static final int core_net_fail = 2131820826;
    public static final int core_permission_cancel = 2131820827;
    public static final int core_permission_info = 2131820828;
    public static final int core_permission_ok = 2131820829;
    public static final int core_permission_title = 2131820830;
    public static final int desc_compose_display_fit = 2131820875;
    public static final int desc_compose_display_full = 2131820876;
    public static final int desc_compose_display_tip = 2131820877;
    public static final int desc_duration = 2131820878;
    public static final int desc_image_tip = 2131820879;
    public static final int desc_ms = 2131820880;
    public static final int desc_paint_clear = 2131820881;
    public static final int desc_paint_color = 2131820882;
    public static final int desc_paint_size = 2131820883;
    public static final int desc_paint_undo = 2131820884;
    public static final int desc_second = 2131820885;
    public static final int desc_transition_time = 2131820886;
    /**
     * The divide_ and dlg_ fields share one unbroken run from 2131820891 to 2131820901; dlg_yes is
     * 2131820901 and dlg_save_draft_yes is 2131820900, so they are different IDs and a caller must
     * name the one it wants.
     */
    public static final int divide_add_tip = 2131820891;
    public static final int divide_add_transition = 2131820892;
    public static final int divide_add_video = 2131820893;
    public static final int divide_compose = 2131820894;
    public static final int divide_delete_tip = 2131820895;
    public static final int divide_long_press_tip = 2131820896;
    public static final int dlg_delete_draft = 2131820897;
    public static final int dlg_no = 2131820898;
    public static final int dlg_save_draft_title = 2131820899;
    public static final int dlg_save_draft_yes = 2131820900;
    public static final int dlg_yes = 2131820901;
    public static final int error_icon_content_description = 2131820922;
    public static final int exposed_dropdown_menu_content_description = 2131820933;
    public static final int fab_transformation_scrim_behavior = 2131820934;
    public static final int fab_transformation_sheet_behavior = 2131820935;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821115;
    public static final int icon_content_description = 2131821177;
    public static final int if_edit_video = 2131821178;
    public static final int info_progress = 2131821318;
    /**
     * Ordering is by character code, with capitals before lower case, so lsq_filter_Brilliantly07
     * (2131821447) through lsq_filter_VideoWhiteSkin07 (2131821452) come before lsq_filter_clear
     * (2131821453), and the values follow that order.
     */
    public static final int lsq_big_eyes = 2131821445;
    public static final int lsq_dermabrasion = 2131821446;
    public static final int lsq_filter_Brilliantly07 = 2131821447;
    public static final int lsq_filter_Forest09 = 2131821448;
    public static final int lsq_filter_SkinPink07 = 2131821449;
    public static final int lsq_filter_Skinwhitening_1 = 2131821450;
    public static final int lsq_filter_VideoFair07 = 2131821451;
    public static final int lsq_filter_VideoWhiteSkin07 = 2131821452;
    public static final int lsq_filter_clear = 2131821453;
    public static final int lsq_filter_group_ZhiBo0 = 2131821454;
    public static final int lsq_filter_group_zhuanye = 2131821455;
    public static final int lsq_filter_honey = 2131821456;
    public static final int lsq_filter_jelly = 2131821457;
    public static final int lsq_filter_nature = 2131821458;
    public static final int lsq_filter_pink = 2131821459;
    public static final int lsq_filter_porcelain = 2131821460;
    public static final int lsq_filter_ruddy = 2131821461;
    public static final int lsq_filter_set_chinSize = 2131821462;
    public static final int lsq_filter_set_eyeSize = 2131821463;
    public static final int lsq_filter_set_mixied = 2131821464;
    public static final int lsq_filter_set_smoothing = 2131821465;
    public static final int lsq_filter_set_vignette = 2131821466;
    public static final int lsq_filter_set_whitening = 2131821467;
    public static final int lsq_filter_sugar = 2131821468;
    public static final int lsq_filter_timber = 2131821469;
    public static final int lsq_filter_whitening = 2131821470;
    public static final int lsq_thin_face = 2131821471;
    /**
     * The mtrl_ entries form an unbroken block from 2131821488 to 2131821521, 34 values for 34
     * fields.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821488;
    public static final int mtrl_chip_close_icon_content_description = 2131821489;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821490;
    public static final int mtrl_picker_a11y_next_month = 2131821491;
    public static final int mtrl_picker_a11y_prev_month = 2131821492;
    public static final int mtrl_picker_announce_current_selection = 2131821493;
    public static final int mtrl_picker_cancel = 2131821494;
    public static final int mtrl_picker_confirm = 2131821495;
    public static final int mtrl_picker_date_header_selected = 2131821496;
    public static final int mtrl_picker_date_header_title = 2131821497;
    public static final int mtrl_picker_date_header_unselected = 2131821498;
    public static final int mtrl_picker_day_of_week_column_header = 2131821499;
    public static final int mtrl_picker_invalid_format = 2131821500;
    public static final int mtrl_picker_invalid_format_example = 2131821501;
    public static final int mtrl_picker_invalid_format_use = 2131821502;
    public static final int mtrl_picker_invalid_range = 2131821503;
    public static final int mtrl_picker_navigate_to_year_description = 2131821504;
    public static final int mtrl_picker_out_of_range = 2131821505;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821506;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821507;
    public static final int mtrl_picker_range_header_selected = 2131821508;
    public static final int mtrl_picker_range_header_title = 2131821509;
    public static final int mtrl_picker_range_header_unselected = 2131821510;
    public static final int mtrl_picker_save = 2131821511;
    public static final int mtrl_picker_text_input_date_hint = 2131821512;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821513;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821514;
    public static final int mtrl_picker_text_input_day_abbr = 2131821515;
    public static final int mtrl_picker_text_input_month_abbr = 2131821516;
    public static final int mtrl_picker_text_input_year_abbr = 2131821517;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821518;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821519;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821520;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821521;
    public static final int password_toggle_content_description = 2131821630;
    public static final int path_password_eye = 2131821631;
    public static final int path_password_eye_mask_strike_through = 2131821632;
    public static final int path_password_eye_mask_visible = 2131821633;
    public static final int path_password_strike_through = 2131821634;
    public static final int search_menu_title = 2131821782;
    /**
     * Values follow name order, not speed: speed_fast is 2131821829 and speed_slow is 2131821832,
     * with speed_normal and speed_range between them, so a speed setting can't be ranked or
     * indexed by these IDs.
     */
    public static final int speed_fast = 2131821829;
    public static final int speed_normal = 2131821830;
    public static final int speed_range = 2131821831;
    public static final int speed_slow = 2131821832;
    public static final int speed_super_fast = 2131821833;
    public static final int speed_super_slow = 2131821834;
    public static final int status_bar_notification_info_overflow = 2131821852;
    /**
     * Some numbers in the title_ run have no field, for example 2131821938 between
     * title_audio_record and title_compose and 2131821942 before title_image_compose, so a field's
     * position in this group does not equal its offset from title_add_image.
     */
    public static final int title_add_image = 2131821932;
    public static final int title_add_music = 2131821933;
    public static final int title_all_drafts = 2131821934;
    public static final int title_ar_effect = 2131821935;
    public static final int title_audio_file_name = 2131821936;
    public static final int title_audio_record = 2131821937;
    public static final int title_compose = 2131821939;
    public static final int title_from_draft_box = 2131821940;
    public static final int title_gif = 2131821941;
    public static final int title_image_compose = 2131821943;
    public static final int title_import_and_edit = 2131821944;
    public static final int title_mix_record = 2131821945;
    public static final int title_multiple_compose = 2131821946;
    public static final int title_player = 2131821948;
    public static final int title_record = 2131821950;
    public static final int title_screen_record = 2131821951;
    public static final int title_show_gif = 2131821953;
    public static final int title_start_compose = 2131821955;
    public static final int title_transcode = 2131821956;
    public static final int title_transition_make = 2131821957;
    public static final int title_trim = 2131821958;
    public static final int title_video_bitrate = 2131821959;
    public static final int title_video_divide = 2131821960;
    public static final int title_video_size = 2131821961;
    /**
     * The five toast_ fields are consecutive, 2131821963 through 2131821967.
     */
    public static final int toast_draft_recover_fail = 2131821963;
    public static final int toast_draft_recover_success = 2131821964;
    public static final int toast_draft_save_fail = 2131821965;
    public static final int toast_draft_save_success = 2131821966;
    public static final int toast_draft_title_exist = 2131821967;
    public static final int transition_maker_confirm = 2131821980;
    public static final int transition_maker_edit = 2131821981;
    /**
     * upload holds the largest value, 2131822029, still below Integer.MAX_VALUE of 2147483647, so
     * every field fits a signed int without wrapping to a negative number.
     */
    public static final int upload = 2131822029;

    /**
     * Private so no instance can be made outside the class; with no instance state, an object
     * would carry nothing.
     */
    private R$string() {
    }
}
