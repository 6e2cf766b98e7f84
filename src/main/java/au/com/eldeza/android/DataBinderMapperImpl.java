/*
 * Turns a layout resource id into the matching binding object for this app's layouts. A static
 * SparseIntArray maps each layout id to a dense index from 1 to 300. getDataBinder reads the root
 * view's tag, puts the index into a block of 50 with (index - 1) / 50, and hands it to one of six
 * private helpers. Each helper is a switch that checks the tag string and constructs one binding
 * class. getLayoutId and convertBrIdToString resolve names through reflection, and
 * collectDependencies supplies two more mappers; the lookup table is the only shared state.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.core.CoreDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the androidx DataBinderMapper contract for this module's layouts. getDataBinder and
 * getLayoutId recognise only the layouts in INTERNAL_LAYOUT_ID_LOOKUP and return null or 0 for any
 * other id or tag. The work is split into helpers so each switch holds at most 50 cases. To add a
 * layout, give it the next free index in the static block and add a matching case to the helper
 * whose block covers that index. If either step is missing, getDataBinder returns null for that
 * layout without any error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps R.layout ids, which are large and not contiguous, to the small consecutive index 1..299
   * that the switch statements below use. The initial capacity of 299 equals the number of entries
   * put in the static block, so filling it does not make the array grow. Adding entries past that
   * still works but lets the array grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(299);

  static {
    // The table is filled once during class initialization, which the JVM completes before any
    // other thread can use the class; after that it is only read. Indexes 1 to 276 follow the
    // layout names in alphabetical order, so each run of 50 names lands in one helper. Each layout
    // field and each index must appear only once. put replaces the value of an existing key, so a
    // repeated layout would keep only its last index and leave the case for its earlier index
    // unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_abitcon, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_account, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_account_contain, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_address, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_address_add, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_address_add_edit, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_area_select, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_balance, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_bank, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_bill, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_browser, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_business_map, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_business_search_result, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_card_add, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_card_new_pay, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_cate, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_category, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_category_goods, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_change_info, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_check_sms_code, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_comment_add, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_compliant, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_compliant_detail, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_coupon, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_coupon_area, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_coupon_detail, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_coupon_exchange, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_coupon_merchant, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_coupon_select, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_curr_address, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_distribution, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_driver, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_driver_invite, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_fans, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_food_store, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_frag_manager, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_group, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_group_zones, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_level2, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_login, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_mail_search, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_mail_zh, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_mail_zh_goods_detail, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_mailzh_store, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_main, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_map_address_edit, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_map_address_edit_h, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_order_all, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_order_change, 49);
    // activity_order_contain takes index 50, the last index the dispatch sends to
    // createActivityBinding: (50 - 1) / 50 = 0. The next entry, activity_order_map_detail at 51,
    // gives (51 - 1) / 50 = 1 and so opens the second helper's range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_order_contain, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_order_map_detail, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_out_apply, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_pay_cash, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_pay_coupon, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_pay_h5, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_pay_order, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_pay_over, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_pay_pwd1, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_person_info, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_publish_video, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_recharge, 61);
    // The activity_ names stop at 87. Indexes 88 to 100 hold banner_video_player, the dialog_
    // layouts and the first fragment_ layouts. All of them fall in block 1, because (88 - 1) / 50
    // and (100 - 1) / 50 both equal 1, so createSecondActivityBinding builds them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_recharge_opal, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_refund_req, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_register, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_reset_pwd, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_retrieve, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_retrieve_to, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_search, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_search_all, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_search_result, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_second_buy, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_setting, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_share_manager, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_shop_car, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_skus_info, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_splish, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_support_contain, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_support_include, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_things_detail, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_user_video_home, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_user_video_play_list, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_video_notice, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_video_play, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_video_play_list, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_wallet, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_xaddress, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_xmap_address, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.banner_video_player, 88);
    // The four dialog_ layouts take 89 to 92 and reach createSecondActivityBinding, the same
    // helper that builds the later activity_ screens. The helper that builds a layout depends only
    // on its number here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.dialog_opal, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.dialog_video_comment_input, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.dialog_video_length_limit, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.dialog_video_share, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_about_info, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_account_area, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_account_info, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_business, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_card_bind_success, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_card_un_bind, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_coupon_buy, 99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_coupon_qrcode, 100);
    // fragment_distri_benefit at 101 opens block 2, handled by createFragmentBinding: (101 - 1) /
    // 50 = 2. That block runs to 150, so it also takes the three header_ layouts and the first
    // five item_ layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_distri_benefit, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_distri_collect, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_distri_sign, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_distri_sort, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_distri_sort2, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_evaluate, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_f_home, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_feed_back, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_found, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_found_video, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_goods_comment, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_group_receiver, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_home_cate, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_home_coupon, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_home_mail, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_index, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_mail_info, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_mail_sender, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_mail_store, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_opal_task, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_order, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_order_detail, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_order_detail_group, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_order_pre_cate, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_order_pre_group, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_order_pre_mail, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_out_apply_ok, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_out_coin_type, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_out_info, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_search, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_shopcar, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_store_goods, 132);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_sup_market_goods, 133);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_trans_bitcon, 134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_upgrade, 135);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_user_center, 136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_user_protect, 137);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_user_video, 138);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_video_comment, 139);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_video_list, 140);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_vip_area, 141);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.fragment_vip_rule, 142);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.header_common, 143);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.header_fhome, 144);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.header_food, 145);
    // item_ layouts begin at 146, still inside block 2, so item_abitcon_record through
    // item_address_show (146 to 150) are built by createFragmentBinding. The remaining sorted
    // item_ names go to createItemBinding and createSecondItemBinding. The item_ names appended
    // after v2_item_store land in createLayoutBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_abitcon_record, 146);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_abitcon_sign, 147);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_address_location, 148);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_address_place, 149);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_address_show, 150);
    // item_adver_column at 151 starts block 3 for createItemBinding: (151 - 1) / 50 = 3. Block 3
    // ends at item_mail_goods_multi, since (200 - 1) / 50 = 3 keeps index 200 in the same block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_adver_column, 151);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_advert, 152);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_area_select, 153);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_bill, 154);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_bsupplier_goods, 155);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_business_category, 156);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_business_category_child, 157);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_business_goods, 158);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_business_goods_group, 159);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_business_info, 160);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_card_txt, 161);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_category, 162);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_charge_recm, 163);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_city_select, 164);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_comment, 165);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_coupon, 166);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_coupon2, 167);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_coupon_area, 168);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_coupon_h, 169);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_coupon_order, 170);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_coupon_package, 171);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_coupon_page, 172);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_coupon_show_merchant, 173);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_coupon_showpre, 174);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_credit_card, 175);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_deliver_time_select, 176);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_distribute_benefit, 177);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_distribute_benefit_sort, 178);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_distribute_goods, 179);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_distribute_info, 180);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_distribute_my_good, 181);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_distribute_rule_img, 182);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_distribute_upgrade, 183);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_goods_content, 184);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_goodsshop, 185);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_grid_advert, 186);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_group_buy, 187);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_group_buy_title, 188);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_group_line, 189);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_group_point, 190);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_h_good, 191);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_h_good_action, 192);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_h_good_search, 193);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_h_like, 194);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_home_food, 195);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_img, 196);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_img_simple, 197);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_img_small, 198);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_mail_goods, 199);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_mail_goods_multi, 200);
    // item_nu_gift at 201 starts block 4 for createSecondItemBinding: (201 - 1) / 50 = 4. That
    // block runs to 250 and therefore also takes the first layout_ entries up to
    // layout_item_order_extra_info.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_nu_gift, 201);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_opal_recm, 202);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_opentime_business, 203);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_order, 204);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_order_detail_deliver_self, 205);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_order_detail_group, 206);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_order_log, 207);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_order_show, 208);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_order_status_show, 209);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_pay_method, 210);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_pfirst_show, 211);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_place_select, 212);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_pre_order_deliver_self, 213);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_pre_order_good, 214);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_pre_order_group, 215);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_property, 216);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_refund_reason, 217);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_search_history, 218);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_search_show, 219);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_sec_buy_count, 220);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_second_buy_good, 221);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_second_buy_title, 222);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_shop_simple, 223);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_sign, 224);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_skus, 225);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_spinner, 226);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_store, 227);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_store_cate, 228);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_store_category2, 229);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_tab_adv, 230);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_text, 231);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_text_category, 232);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_txt_category_select, 233);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_txt_group_line, 234);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_txt_search, 235);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_txt_search_auto, 236);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_txt_select, 237);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_txt_sort_select, 238);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_txt_tag_select, 239);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_txt_tag_select_group_store, 240);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_txt_task, 241);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_v_good, 242);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_v_store, 243);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_vip_area, 244);
    // layout_ entries run from 245 to 267 and cross the border between block 4, which ends at 250,
    // and block 5, which starts at 251. Their cases are therefore split between
    // createSecondItemBinding and createLayoutBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_common_category, 245);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_common_home, 246);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_common_seckill, 247);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_img_add, 248);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_item_group_store, 249);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_item_order_extra_info, 250);
    // layout_item_order_goods_group_info at 251 starts block 5: (251 - 1) / 50 = 5.
    // createLayoutBinding handles this block, and it is the last block that getDataBinder has a
    // case for.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_item_order_goods_group_info, 251);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_item_order_goods_info, 252);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_item_pfirst_layout1, 253);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_item_pfirst_layout2, 254);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_item_pfirst_layout3, 255);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_item_pfirst_layout4, 256);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_item_pre_order_goods_info, 257);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_item_vip_area, 258);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_order_extra_info, 259);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_order_pre_extra, 260);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_pop_skus, 261);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_pop_skus_cate, 262);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_shop_car2, 263);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_slide_horizon_list, 264);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_tag_txt, 265);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_video_home_option, 266);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_video_player, 267);
    // The list_ layouts take 268 to 276, all inside block 5, so createLayoutBinding builds every
    // one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.list_fans, 268);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.list_home_video, 269);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.list_my_video, 270);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.list_notice_comment, 271);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.list_notice_love, 272);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.list_opal, 273);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.list_opal_user, 274);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.list_video, 275);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.list_video_comment, 276);
    // 299 (below) is the highest index and equals the capacity given to the array. Indexes up to 300 still
    // map to case 5 in getDataBinder. Index 301 and above would need a new case there and a new
    // helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.v2_item_store, 277);
    // From v2_item_store on, the names no longer follow alphabetical order. These entries are
    // numbered in the order they appear, so an index says nothing about where its name sorts. Each
    // of them still needs an index between 251 and 300 to reach a case in createLayoutBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.image_item, 278);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.goods_item5, 279);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_shop_car, 280);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.order_info_item, 281);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.rv_sim_store_vertical, 282);
    // activity_pin_bill shares the activity_ prefix with indexes 1 to 87. Because it holds 283, it
    // is built in createLayoutBinding, not createActivityBinding; the index alone picks the
    // helper, never the name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_pin_bill, 283);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_pin_member, 284);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.good_item9, 285);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_activity_goods_list2, 286);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.type_goods_item_layout, 287);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.include_label_info, 288);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.vip_area_item, 289);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.listitem_sign, 290);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.mail_zh_item_slide_hor, 291);
    // The est layouts hold the unbroken run 292 to 299. Like activity_pin_bill, their activity_
    // and layout_ prefixes do not move them into earlier blocks.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_est_home, 292);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_est_map, 293);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_est_search, 294);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_est_filter, 295);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.activity_est_service_store, 296);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_est_service_top, 297);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.layout_est_contact_bar, 298);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.est_include_fframelayout, 299);
    // item_mail_status holds index 300, the highest value in the table, and reaches case 300 in
    // createLayoutBinding because (300 - 1) / 50 = 5. With it the static block makes 300 puts in
    // all.
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.eldeza.android.R.layout.item_mail_status, 300);
  }

  /**
   * Builds the binding for indexes 1 to 50. Each case compares the root tag with the one exact
   * string its layout should carry. On a match it constructs the binding from the caller's
   * component and root view; any other tag throws. getDataBinder routes only 1 to 50 here and each
   * has a case, so the trailing null is reached only with an index outside that range.
   */
  private ViewDataBinding createActivityBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
          case  1: {
            // The string literal is the receiver of equals, so a tag that is not a String, such as
            // an Integer set with View.setTag, fails the comparison and falls through to the
            // throw. It does not cause a ClassCastException.
            if ("layout/activity_abitcon_0".equals(tag)) {
              // The new object is returned directly and nothing is cached, so every call for the
              // same view yields a fresh binding instance.
              return new ActivityAbitconBinding(component, view);
            }
            // The tag is appended to the message through string concatenation. It cannot be null
            // here because getDataBinder rejects a null tag before dispatching, so the message
            // always shows an actual unexpected value.
            throw new IllegalArgumentException("The tag for activity_abitcon is invalid. Received: " + tag);
          }
          case  2: {
            if ("layout/activity_account_0".equals(tag)) {
              // Some cases construct a class ending in Impl and others a plain Binding class; the
              // case alone decides which. Renaming or splitting either kind of class means editing
              // the matching case here too.
              return new ActivityAccountBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
          }
          case  3: {
            if ("layout/activity_account_contain_0".equals(tag)) {
              return new ActivityAccountContainBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_account_contain is invalid. Received: " + tag);
          }
          case  4: {
            if ("layout/activity_address_0".equals(tag)) {
              return new ActivityAddressBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_address is invalid. Received: " + tag);
          }
          case  5: {
            if ("layout/activity_address_add_0".equals(tag)) {
              return new ActivityAddressAddBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_address_add is invalid. Received: " + tag);
          }
          case  6: {
            if ("layout/activity_address_add_edit_0".equals(tag)) {
              return new ActivityAddressAddEditBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_address_add_edit is invalid. Received: " + tag);
          }
          case  7: {
            if ("layout/activity_area_select_0".equals(tag)) {
              return new ActivityAreaSelectBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_area_select is invalid. Received: " + tag);
          }
          case  8: {
            if ("layout/activity_balance_0".equals(tag)) {
              return new ActivityBalanceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_balance is invalid. Received: " + tag);
          }
          case  9: {
            if ("layout/activity_bank_0".equals(tag)) {
              // activity_bank is backed by RecyclerLayoutBinding, not by a class named after the
              // layout. Code that receives this result for activity_bank must cast to
              // RecyclerLayoutBinding.
              return new RecyclerLayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_bank is invalid. Received: " + tag);
          }
          case  10: {
            if ("layout/activity_bill_0".equals(tag)) {
              return new ActivityBillBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_bill is invalid. Received: " + tag);
          }
          case  11: {
            if ("layout/activity_browser_0".equals(tag)) {
              return new ActivityBrowserBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_browser is invalid. Received: " + tag);
          }
          case  12: {
            if ("layout/activity_business_map_0".equals(tag)) {
              return new ActivityBusinessMapBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_business_map is invalid. Received: " + tag);
          }
          case  13: {
            if ("layout/activity_business_search_result_0".equals(tag)) {
              return new ActivityBusinessSearchResultBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_business_search_result is invalid. Received: " + tag);
          }
          case  14: {
            if ("layout/activity_card_add_0".equals(tag)) {
              return new ActivityCardAddBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_card_add is invalid. Received: " + tag);
          }
          case  15: {
            if ("layout/activity_card_new_pay_0".equals(tag)) {
              return new ActivityCardNewPayBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_card_new_pay is invalid. Received: " + tag);
          }
          case  16: {
            if ("layout/activity_cate_0".equals(tag)) {
              return new ActivityCateBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_cate is invalid. Received: " + tag);
          }
          case  17: {
            if ("layout/activity_category_0".equals(tag)) {
              return new ActivityCategoryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
          }
          case  18: {
            if ("layout/activity_category_goods_0".equals(tag)) {
              return new ActivityCategoryGoodsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_category_goods is invalid. Received: " + tag);
          }
          case  19: {
            if ("layout/activity_change_info_0".equals(tag)) {
              return new ActivityChangeInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_change_info is invalid. Received: " + tag);
          }
          case  20: {
            if ("layout/activity_check_sms_code_0".equals(tag)) {
              return new ActivityCheckSmsCodeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_check_sms_code is invalid. Received: " + tag);
          }
          case  21: {
            if ("layout/activity_comment_add_0".equals(tag)) {
              return new ActivityCommentAddBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_comment_add is invalid. Received: " + tag);
          }
          case  22: {
            if ("layout/activity_compliant_0".equals(tag)) {
              // activity_compliant produces ActionButtonsBinding. activity_compliant_detail, the
              // next case, has its own ActivityCompliantDetailBinding, so the two layouts never
              // share a binding type.
              return new ActionButtonsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_compliant is invalid. Received: " + tag);
          }
          case  23: {
            if ("layout/activity_compliant_detail_0".equals(tag)) {
              return new ActivityCompliantDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_compliant_detail is invalid. Received: " + tag);
          }
          case  24: {
            if ("layout/activity_coupon_0".equals(tag)) {
              return new ActivityCouponBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_coupon is invalid. Received: " + tag);
          }
          case  25: {
            if ("layout/activity_coupon_area_0".equals(tag)) {
              return new ActivityCouponAreaBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_coupon_area is invalid. Received: " + tag);
          }
          case  26: {
            if ("layout/activity_coupon_detail_0".equals(tag)) {
              return new ActivityCouponDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_coupon_detail is invalid. Received: " + tag);
          }
          case  27: {
            if ("layout/activity_coupon_exchange_0".equals(tag)) {
              return new ActivityCouponExchangeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_coupon_exchange is invalid. Received: " + tag);
          }
          case  28: {
            if ("layout/activity_coupon_merchant_0".equals(tag)) {
              return new ActivityCouponMerchantBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_coupon_merchant is invalid. Received: " + tag);
          }
          case  29: {
            if ("layout/activity_coupon_select_0".equals(tag)) {
              return new ActivityCouponSelectBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_coupon_select is invalid. Received: " + tag);
          }
          case  30: {
            if ("layout/activity_curr_address_0".equals(tag)) {
              return new ActivityCurrAddressBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_curr_address is invalid. Received: " + tag);
          }
          case  31: {
            if ("layout/activity_distribution_0".equals(tag)) {
              // activity_distribution yields ClickBoundLayoutBinding. activity_mailzh_store at
              // index 44 yields the separate ClickBoundContentBinding, so each of the two layouts
              // needs its own cast.
              return new ClickBoundLayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_distribution is invalid. Received: " + tag);
          }
          case  32: {
            if ("layout/activity_driver_0".equals(tag)) {
              return new ActivityDriverBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_driver is invalid. Received: " + tag);
          }
          case  33: {
            if ("layout/activity_driver_invite_0".equals(tag)) {
              return new ActivityDriverInviteBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_driver_invite is invalid. Received: " + tag);
          }
          case  34: {
            if ("layout/activity_fans_0".equals(tag)) {
              return new ActivityFansBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_fans is invalid. Received: " + tag);
          }
          case  35: {
            if ("layout/activity_food_store_0".equals(tag)) {
              // activity_food_store is bound by ShopCartFragmentBinding even though its name
              // starts with activity_. The case, not the layout name, fixes the class the caller
              // receives.
              return new ShopCartFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_food_store is invalid. Received: " + tag);
          }
          case  36: {
            if ("layout/activity_frag_manager_0".equals(tag)) {
              return new ActivityFragManagerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_frag_manager is invalid. Received: " + tag);
          }
          case  37: {
            if ("layout/activity_group_0".equals(tag)) {
              return new ActivityGroupBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_group is invalid. Received: " + tag);
          }
          case  38: {
            if ("layout/activity_group_zones_0".equals(tag)) {
              return new ActivityGroupZonesBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_group_zones is invalid. Received: " + tag);
          }
          case  39: {
            if ("layout/activity_level2_0".equals(tag)) {
              return new ActivityLevel2BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_level2 is invalid. Received: " + tag);
          }
          case  40: {
            if ("layout/activity_login_0".equals(tag)) {
              return new ActivityLoginBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
          }
          case  41: {
            if ("layout/activity_mail_search_0".equals(tag)) {
              return new ActivityMailSearchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mail_search is invalid. Received: " + tag);
          }
          case  42: {
            if ("layout/activity_mail_zh_0".equals(tag)) {
              return new ActivityMailZhBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mail_zh is invalid. Received: " + tag);
          }
          case  43: {
            if ("layout/activity_mail_zh_goods_detail_0".equals(tag)) {
              return new ActivityMailZhGoodsDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mail_zh_goods_detail is invalid. Received: " + tag);
          }
          case  44: {
            if ("layout/activity_mailzh_store_0".equals(tag)) {
              // ClickBoundContentBinding is returned only for activity_mailzh_store. Its sibling
              // class ClickBoundLayoutBinding belongs to activity_distribution.
              return new ClickBoundContentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_mailzh_store is invalid. Received: " + tag);
          }
          case  45: {
            if ("layout/activity_main_0".equals(tag)) {
              return new ActivityMainBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
          }
          case  46: {
            if ("layout/activity_map_address_edit_0".equals(tag)) {
              return new ActivityMapAddressEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_map_address_edit is invalid. Received: " + tag);
          }
          case  47: {
            if ("layout/activity_map_address_edit_h_0".equals(tag)) {
              return new ActivityMapAddressEditHBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_map_address_edit_h is invalid. Received: " + tag);
          }
          case  48: {
            if ("layout/activity_order_all_0".equals(tag)) {
              return new ActivityOrderAllBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_order_all is invalid. Received: " + tag);
          }
          case  49: {
            if ("layout/activity_order_change_0".equals(tag)) {
              return new ActivityOrderChangeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_order_change is invalid. Received: " + tag);
          }
          case  50: {
            if ("layout/activity_order_contain_0".equals(tag)) {
              return new ActivityOrderContainBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_order_contain is invalid. Received: " + tag);
          }
    }
    // Reached only if this helper gets an index with no case, which cannot happen through
    // getDataBinder because it forwards only 1 to 50.
    return null;
  }

  /**
   * Handles indexes 51 to 100 with the same exact-tag test and throw as createActivityBinding. Its
   * range includes banner_video_player, the dialog_ layouts and fragment_ layouts up to
   * fragment_coupon_qrcode, because the helpers split by index block, not by prefix. Only
   * getDataBinder calls it, and only with indexes that have a case here.
   */
  private ViewDataBinding createSecondActivityBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
          case  51: {
            if ("layout/activity_order_map_detail_0".equals(tag)) {
              return new ActivityOrderMapDetailBinding(component, view);
            }
            // The comparison is against activity_order_map_detail's own "_0" string only. A tag
            // written for any other layout, even one handled in this same helper, is rejected here
            // rather than redirected.
            throw new IllegalArgumentException("The tag for activity_order_map_detail is invalid. Received: " + tag);
          }
          case  52: {
            if ("layout/activity_out_apply_0".equals(tag)) {
              return new ActivityOutApplyBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_out_apply is invalid. Received: " + tag);
          }
          case  53: {
            if ("layout/activity_pay_cash_0".equals(tag)) {
              return new ActivityPayCashBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_pay_cash is invalid. Received: " + tag);
          }
          case  54: {
            if ("layout/activity_pay_coupon_0".equals(tag)) {
              return new ActivityPayCouponBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_pay_coupon is invalid. Received: " + tag);
          }
          case  55: {
            if ("layout/activity_pay_h5_0".equals(tag)) {
              return new ActivityPayH5BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_pay_h5 is invalid. Received: " + tag);
          }
          case  56: {
            if ("layout/activity_pay_order_0".equals(tag)) {
              return new ActivityPayOrderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_pay_order is invalid. Received: " + tag);
          }
          case  57: {
            if ("layout/activity_pay_over_0".equals(tag)) {
              return new ActivityPayOverBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_pay_over is invalid. Received: " + tag);
          }
          case  58: {
            if ("layout/activity_pay_pwd1_0".equals(tag)) {
              return new ActivityPayPwd1Binding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_pay_pwd1 is invalid. Received: " + tag);
          }
          case  59: {
            if ("layout/activity_person_info_0".equals(tag)) {
              return new ActivityPersonInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_person_info is invalid. Received: " + tag);
          }
          case  60: {
            if ("layout/activity_publish_video_0".equals(tag)) {
              return new ActivityPublishVideoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_publish_video is invalid. Received: " + tag);
          }
          case  61: {
            if ("layout/activity_recharge_0".equals(tag)) {
              return new ActivityRechargeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_recharge is invalid. Received: " + tag);
          }
          case  62: {
            if ("layout/activity_recharge_opal_0".equals(tag)) {
              return new ActivityRechargeOpalBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_recharge_opal is invalid. Received: " + tag);
          }
          case  63: {
            if ("layout/activity_refund_req_0".equals(tag)) {
              return new ActivityRefundReqBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_refund_req is invalid. Received: " + tag);
          }
          case  64: {
            if ("layout/activity_register_0".equals(tag)) {
              return new ActivityRegisterBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
          }
          case  65: {
            if ("layout/activity_reset_pwd_0".equals(tag)) {
              return new ActivityResetPwdBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_reset_pwd is invalid. Received: " + tag);
          }
          case  66: {
            if ("layout/activity_retrieve_0".equals(tag)) {
              // activity_retrieve gives FormLayoutBinding, while activity_retrieve_to in the next
              // case gives ActivityRetrieveToBinding. The two related layouts therefore need
              // different casts.
              return new FormLayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_retrieve is invalid. Received: " + tag);
          }
          case  67: {
            if ("layout/activity_retrieve_to_0".equals(tag)) {
              return new ActivityRetrieveToBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_retrieve_to is invalid. Received: " + tag);
          }
          case  68: {
            if ("layout/activity_search_0".equals(tag)) {
              return new ActivitySearchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
          }
          case  69: {
            if ("layout/activity_search_all_0".equals(tag)) {
              return new ActivitySearchAllBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_search_all is invalid. Received: " + tag);
          }
          case  70: {
            if ("layout/activity_search_result_0".equals(tag)) {
              return new ActivitySearchResultBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_search_result is invalid. Received: " + tag);
          }
          case  71: {
            if ("layout/activity_second_buy_0".equals(tag)) {
              return new ActivitySecondBuyBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_second_buy is invalid. Received: " + tag);
          }
          case  72: {
            if ("layout/activity_setting_0".equals(tag)) {
              return new ActivitySettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
          }
          case  73: {
            if ("layout/activity_share_manager_0".equals(tag)) {
              return new ActivityShareManagerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_share_manager is invalid. Received: " + tag);
          }
          case  74: {
            if ("layout/activity_shop_car_0".equals(tag)) {
              return new ActivityShopCarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_shop_car is invalid. Received: " + tag);
          }
          case  75: {
            if ("layout/activity_skus_info_0".equals(tag)) {
              return new ActivitySkusInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_skus_info is invalid. Received: " + tag);
          }
          case  76: {
            if ("layout/activity_splish_0".equals(tag)) {
              return new ActivitySplishBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splish is invalid. Received: " + tag);
          }
          case  77: {
            if ("layout/activity_support_contain_0".equals(tag)) {
              return new ActivitySupportContainBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_support_contain is invalid. Received: " + tag);
          }
          case  78: {
            if ("layout/activity_support_include_0".equals(tag)) {
              return new ActivitySupportIncludeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_support_include is invalid. Received: " + tag);
          }
          case  79: {
            if ("layout/activity_things_detail_0".equals(tag)) {
              // activity_things_detail is bound by ProductDetailBinding; a caller inflating that
              // layout has to cast to this type.
              return new ProductDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_things_detail is invalid. Received: " + tag);
          }
          case  80: {
            if ("layout/activity_user_video_home_0".equals(tag)) {
              return new ActivityUserVideoHomeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_user_video_home is invalid. Received: " + tag);
          }
          case  81: {
            if ("layout/activity_user_video_play_list_0".equals(tag)) {
              return new ActivityUserVideoPlayListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_user_video_play_list is invalid. Received: " + tag);
          }
          case  82: {
            if ("layout/activity_video_notice_0".equals(tag)) {
              return new ActivityVideoNoticeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_video_notice is invalid. Received: " + tag);
          }
          case  83: {
            if ("layout/activity_video_play_0".equals(tag)) {
              return new ActivityVideoPlayBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
          }
          case  84: {
            if ("layout/activity_video_play_list_0".equals(tag)) {
              return new ActivityVideoPlayListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_video_play_list is invalid. Received: " + tag);
          }
          case  85: {
            if ("layout/activity_wallet_0".equals(tag)) {
              return new ActivityWalletBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
          }
          case  86: {
            if ("layout/activity_xaddress_0".equals(tag)) {
              return new ActivityXaddressBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_xaddress is invalid. Received: " + tag);
          }
          case  87: {
            if ("layout/activity_xmap_address_0".equals(tag)) {
              return new ActivityXmapAddressBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_xmap_address is invalid. Received: " + tag);
          }
          case  88: {
            if ("layout/banner_video_player_0".equals(tag)) {
              return new BannerVideoPlayerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for banner_video_player is invalid. Received: " + tag);
          }
          case  89: {
            if ("layout/dialog_opal_0".equals(tag)) {
              // The dialog_opal tag yields DialogOpalBindingImpl. The activity_recharge_opal case in
              // the same helper builds a different type, ActivityRechargeOpalBinding.
              return new DialogOpalBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_opal is invalid. Received: " + tag);
          }
          case  90: {
            if ("layout/dialog_video_comment_input_0".equals(tag)) {
              return new DialogVideoCommentInputBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_video_comment_input is invalid. Received: " + tag);
          }
          case  91: {
            if ("layout/dialog_video_length_limit_0".equals(tag)) {
              return new DialogVideoLengthLimitBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_video_length_limit is invalid. Received: " + tag);
          }
          case  92: {
            if ("layout/dialog_video_share_0".equals(tag)) {
              // dialog_video_share yields VideoControlsBinding. The other two dialog_video_
              // layouts just above yield Impl classes named after themselves.
              return new VideoControlsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_video_share is invalid. Received: " + tag);
          }
          case  93: {
            if ("layout/fragment_about_info_0".equals(tag)) {
              return new FragmentAboutInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_about_info is invalid. Received: " + tag);
          }
          case  94: {
            if ("layout/fragment_account_area_0".equals(tag)) {
              return new FragmentAccountAreaBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_account_area is invalid. Received: " + tag);
          }
          case  95: {
            if ("layout/fragment_account_info_0".equals(tag)) {
              return new FragmentAccountInfoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_account_info is invalid. Received: " + tag);
          }
          case  96: {
            if ("layout/fragment_business_0".equals(tag)) {
              return new FragmentBusinessBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_business is invalid. Received: " + tag);
          }
          case  97: {
            if ("layout/fragment_card_bind_success_0".equals(tag)) {
              return new FragmentCardBindSuccessBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_card_bind_success is invalid. Received: " + tag);
          }
          case  98: {
            if ("layout/fragment_card_un_bind_0".equals(tag)) {
              return new FragmentCardUnBindBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_card_un_bind is invalid. Received: " + tag);
          }
          case  99: {
            if ("layout/fragment_coupon_buy_0".equals(tag)) {
              return new FragmentCouponBuyBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_coupon_buy is invalid. Received: " + tag);
          }
          case  100: {
            if ("layout/fragment_coupon_qrcode_0".equals(tag)) {
              return new FragmentCouponQrcodeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_coupon_qrcode is invalid. Received: " + tag);
          }
    }
    // Unreachable through getDataBinder, which routes only indexes 51 to 100 here, each with a
    // case.
    return null;
  }

  /**
   * Handles 101 to 150: the fragment_ layouts from fragment_distri_benefit onward, the three
   * header_ layouts, and item_ layouts through item_address_show. Matching works as in the other
   * helpers, by exact tag string. The null at the end is reached only for an index outside 101 to
   * 150.
   */
  private ViewDataBinding createFragmentBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
          case  101: {
            // The same rule holds in this helper: only the plain "layout/" folder prefix with the
            // "_0" suffix matches, so a tag naming another folder or suffix for the same layout
            // throws.
            if ("layout/fragment_distri_benefit_0".equals(tag)) {
              return new FragmentDistriBenefitBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_distri_benefit is invalid. Received: " + tag);
          }
          case  102: {
            if ("layout/fragment_distri_collect_0".equals(tag)) {
              // The fragment_distri_collect tag yields FragmentDistriCollectBindingImpl.
              return new FragmentDistriCollectBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_distri_collect is invalid. Received: " + tag);
          }
          case  103: {
            if ("layout/fragment_distri_sign_0".equals(tag)) {
              return new FragmentDistriSignBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_distri_sign is invalid. Received: " + tag);
          }
          case  104: {
            if ("layout/fragment_distri_sort_0".equals(tag)) {
              return new FragmentDistriSortBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_distri_sort is invalid. Received: " + tag);
          }
          case  105: {
            if ("layout/fragment_distri_sort2_0".equals(tag)) {
              return new FragmentDistriSort2Binding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_distri_sort2 is invalid. Received: " + tag);
          }
          case  106: {
            if ("layout/fragment_evaluate_0".equals(tag)) {
              // fragment_evaluate yields StarItemBinding, a class whose name shares nothing with
              // the layout.
              return new StarItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_evaluate is invalid. Received: " + tag);
          }
          case  107: {
            if ("layout/fragment_f_home_0".equals(tag)) {
              return new FragmentFHomeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_f_home is invalid. Received: " + tag);
          }
          case  108: {
            if ("layout/fragment_feed_back_0".equals(tag)) {
              return new FragmentFeedBackBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_feed_back is invalid. Received: " + tag);
          }
          case  109: {
            if ("layout/fragment_found_0".equals(tag)) {
              return new FragmentFoundBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_found is invalid. Received: " + tag);
          }
          case  110: {
            if ("layout/fragment_found_video_0".equals(tag)) {
              return new FragmentFoundVideoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_found_video is invalid. Received: " + tag);
          }
          case  111: {
            if ("layout/fragment_goods_comment_0".equals(tag)) {
              return new FragmentGoodsCommentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_goods_comment is invalid. Received: " + tag);
          }
          case  112: {
            if ("layout/fragment_group_receiver_0".equals(tag)) {
              return new FragmentGroupReceiverBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_group_receiver is invalid. Received: " + tag);
          }
          case  113: {
            if ("layout/fragment_home_cate_0".equals(tag)) {
              return new FragmentHomeCateBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_home_cate is invalid. Received: " + tag);
          }
          case  114: {
            if ("layout/fragment_home_coupon_0".equals(tag)) {
              return new FragmentHomeCouponBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_home_coupon is invalid. Received: " + tag);
          }
          case  115: {
            if ("layout/fragment_home_mail_0".equals(tag)) {
              // fragment_home_mail yields BannerPageBinding; callers must cast to that class for
              // this layout.
              return new BannerPageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_home_mail is invalid. Received: " + tag);
          }
          case  116: {
            if ("layout/fragment_index_0".equals(tag)) {
              return new FragmentIndexBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
          }
          case  117: {
            if ("layout/fragment_mail_info_0".equals(tag)) {
              return new FragmentMailInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_mail_info is invalid. Received: " + tag);
          }
          case  118: {
            if ("layout/fragment_mail_sender_0".equals(tag)) {
              return new FragmentMailSenderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_mail_sender is invalid. Received: " + tag);
          }
          case  119: {
            if ("layout/fragment_mail_store_0".equals(tag)) {
              // fragment_mail_store yields ItemDetailBinding, which differs from the
              // FragmentMailInfoBinding and FragmentMailSenderBinding returned for its two
              // neighbours.
              return new ItemDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_mail_store is invalid. Received: " + tag);
          }
          case  120: {
            if ("layout/fragment_opal_task_0".equals(tag)) {
              return new FragmentOpalTaskBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_opal_task is invalid. Received: " + tag);
          }
          case  121: {
            if ("layout/fragment_order_0".equals(tag)) {
              return new FragmentOrderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
          }
          case  122: {
            if ("layout/fragment_order_detail_0".equals(tag)) {
              return new FragmentOrderDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
          }
          case  123: {
            if ("layout/fragment_order_detail_group_0".equals(tag)) {
              // fragment_order_detail_group yields OrderSummaryBinding. fragment_order_detail just
              // above yields FragmentOrderDetailBinding, so the two order-detail layouts use
              // unrelated binding types.
              return new OrderSummaryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_detail_group is invalid. Received: " + tag);
          }
          case  124: {
            if ("layout/fragment_order_pre_cate_0".equals(tag)) {
              return new FragmentOrderPreCateBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_pre_cate is invalid. Received: " + tag);
          }
          case  125: {
            if ("layout/fragment_order_pre_group_0".equals(tag)) {
              return new FragmentOrderPreGroupBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_pre_group is invalid. Received: " + tag);
          }
          case  126: {
            if ("layout/fragment_order_pre_mail_0".equals(tag)) {
              return new FragmentOrderPreMailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_pre_mail is invalid. Received: " + tag);
          }
          case  127: {
            if ("layout/fragment_out_apply_ok_0".equals(tag)) {
              return new FragmentOutApplyOkBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_out_apply_ok is invalid. Received: " + tag);
          }
          case  128: {
            if ("layout/fragment_out_coin_type_0".equals(tag)) {
              return new FragmentOutCoinTypeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_out_coin_type is invalid. Received: " + tag);
          }
          case  129: {
            if ("layout/fragment_out_info_0".equals(tag)) {
              return new FragmentOutInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_out_info is invalid. Received: " + tag);
          }
          case  130: {
            if ("layout/fragment_search_0".equals(tag)) {
              return new FragmentSearchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
          }
          case  131: {
            if ("layout/fragment_shopcar_0".equals(tag)) {
              return new FragmentShopcarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_shopcar is invalid. Received: " + tag);
          }
          case  132: {
            if ("layout/fragment_store_goods_0".equals(tag)) {
              return new FragmentStoreGoodsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_store_goods is invalid. Received: " + tag);
          }
          case  133: {
            if ("layout/fragment_sup_market_goods_0".equals(tag)) {
              return new FragmentSupMarketGoodsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_sup_market_goods is invalid. Received: " + tag);
          }
          case  134: {
            if ("layout/fragment_trans_bitcon_0".equals(tag)) {
              return new FragmentTransBitconBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_trans_bitcon is invalid. Received: " + tag);
          }
          case  135: {
            if ("layout/fragment_upgrade_0".equals(tag)) {
              return new FragmentUpgradeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_upgrade is invalid. Received: " + tag);
          }
          case  136: {
            if ("layout/fragment_user_center_0".equals(tag)) {
              // fragment_user_center yields ProductBinding.
              return new ProductBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_user_center is invalid. Received: " + tag);
          }
          case  137: {
            if ("layout/fragment_user_protect_0".equals(tag)) {
              return new FragmentUserProtectBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_user_protect is invalid. Received: " + tag);
          }
          case  138: {
            if ("layout/fragment_user_video_0".equals(tag)) {
              return new FragmentUserVideoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_user_video is invalid. Received: " + tag);
          }
          case  139: {
            if ("layout/fragment_video_comment_0".equals(tag)) {
              return new FragmentVideoCommentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_video_comment is invalid. Received: " + tag);
          }
          case  140: {
            if ("layout/fragment_video_list_0".equals(tag)) {
              return new FragmentVideoListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
          }
          case  141: {
            if ("layout/fragment_vip_area_0".equals(tag)) {
              return new FragmentVipAreaBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_vip_area is invalid. Received: " + tag);
          }
          case  142: {
            if ("layout/fragment_vip_rule_0".equals(tag)) {
              return new FragmentVipRuleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_vip_rule is invalid. Received: " + tag);
          }
          case  143: {
            if ("layout/header_common_0".equals(tag)) {
              return new HeaderCommonBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for header_common is invalid. Received: " + tag);
          }
          case  144: {
            if ("layout/header_fhome_0".equals(tag)) {
              return new HeaderFhomeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for header_fhome is invalid. Received: " + tag);
          }
          case  145: {
            if ("layout/header_food_0".equals(tag)) {
              // header_food, a header_ layout, is built as HomeFragmentBinding. Callers must cast
              // to that type name, not to one derived from the layout name.
              return new HomeFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for header_food is invalid. Received: " + tag);
          }
          case  146: {
            if ("layout/item_abitcon_record_0".equals(tag)) {
              return new ItemAbitconRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_abitcon_record is invalid. Received: " + tag);
          }
          case  147: {
            if ("layout/item_abitcon_sign_0".equals(tag)) {
              return new ItemAbitconSignBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_abitcon_sign is invalid. Received: " + tag);
          }
          case  148: {
            if ("layout/item_address_location_0".equals(tag)) {
              return new ItemAddressLocationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_address_location is invalid. Received: " + tag);
          }
          case  149: {
            if ("layout/item_address_place_0".equals(tag)) {
              // The item_address_place tag yields AddressItemBinding. Its neighbours build
              // ItemAddressLocationBindingImpl and ItemAddressShowBindingImpl.
              return new AddressItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_address_place is invalid. Received: " + tag);
          }
          case  150: {
            if ("layout/item_address_show_0".equals(tag)) {
              return new ItemAddressShowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_address_show is invalid. Received: " + tag);
          }
    }
    // Unreachable through getDataBinder, which sends only 101 to 150 here.
    return null;
  }

  /**
   * Handles 151 to 200, the item_ layouts from item_adver_column to item_mail_goods_multi. Several
   * of them map to binding classes whose names share nothing with the layout. This switch, not the
   * layout name, is the reference for which type a caller receives.
   */
  private ViewDataBinding createItemBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
          case  151: {
            if ("layout/item_adver_column_0".equals(tag)) {
              return new ItemAdverColumnBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_adver_column is invalid. Received: " + tag);
          }
          case  152: {
            if ("layout/item_advert_0".equals(tag)) {
              return new ItemAdvertBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_advert is invalid. Received: " + tag);
          }
          case  153: {
            if ("layout/item_area_select_0".equals(tag)) {
              return new ItemAreaSelectBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_area_select is invalid. Received: " + tag);
          }
          case  154: {
            if ("layout/item_bill_0".equals(tag)) {
              return new ItemBillBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_bill is invalid. Received: " + tag);
          }
          case  155: {
            if ("layout/item_bsupplier_goods_0".equals(tag)) {
              // The item_bsupplier_goods tag yields GoodsItemBindingImpl. item_business_goods further
              // down yields ItemBusinessGoodsBindingImpl, a different type.
              return new GoodsItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_bsupplier_goods is invalid. Received: " + tag);
          }
          case  156: {
            if ("layout/item_business_category_0".equals(tag)) {
              return new ItemBusinessCategoryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_business_category is invalid. Received: " + tag);
          }
          case  157: {
            if ("layout/item_business_category_child_0".equals(tag)) {
              return new ItemBusinessCategoryChildBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_business_category_child is invalid. Received: " + tag);
          }
          case  158: {
            if ("layout/item_business_goods_0".equals(tag)) {
              // The item_business_goods tag yields ItemBusinessGoodsBindingImpl. It is not interchangeable
              // with the GoodsItemBindingImpl built for item_bsupplier_goods.
              return new ItemBusinessGoodsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_business_goods is invalid. Received: " + tag);
          }
          case  159: {
            if ("layout/item_business_goods_group_0".equals(tag)) {
              return new ItemBusinessGoodsGroupBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_business_goods_group is invalid. Received: " + tag);
          }
          case  160: {
            if ("layout/item_business_info_0".equals(tag)) {
              // item_business_info yields InfoItemBinding. include_label_info at index 288 yields
              // ItemBusinessInfoBinding, so the class named like this layout serves a different
              // layout.
              return new InfoItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_business_info is invalid. Received: " + tag);
          }
          case  161: {
            if ("layout/item_card_txt_0".equals(tag)) {
              return new ItemCardTxtBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_card_txt is invalid. Received: " + tag);
          }
          case  162: {
            if ("layout/item_category_0".equals(tag)) {
              return new ItemCategoryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
          }
          case  163: {
            if ("layout/item_charge_recm_0".equals(tag)) {
              return new ItemChargeRecmBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_charge_recm is invalid. Received: " + tag);
          }
          case  164: {
            if ("layout/item_city_select_0".equals(tag)) {
              return new ItemCitySelectBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_city_select is invalid. Received: " + tag);
          }
          case  165: {
            if ("layout/item_comment_0".equals(tag)) {
              return new ItemCommentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
          }
          case  166: {
            if ("layout/item_coupon_0".equals(tag)) {
              // The item_coupon tag yields CouponItemBinding. item_coupon_package,
              // item_coupon_show_merchant and item_nu_gift build ItemCouponPackageBindingImpl,
              // ItemCouponShowMerchantBindingImpl and ItemNuGiftBindingImpl, each a separate type.
              return new CouponItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
          }
          case  167: {
            if ("layout/item_coupon2_0".equals(tag)) {
              return new ItemCoupon2BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coupon2 is invalid. Received: " + tag);
          }
          case  168: {
            if ("layout/item_coupon_area_0".equals(tag)) {
              return new ItemCouponAreaBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coupon_area is invalid. Received: " + tag);
          }
          case  169: {
            if ("layout/item_coupon_h_0".equals(tag)) {
              return new ItemCouponHBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coupon_h is invalid. Received: " + tag);
          }
          case  170: {
            if ("layout/item_coupon_order_0".equals(tag)) {
              return new ItemCouponOrderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coupon_order is invalid. Received: " + tag);
          }
          case  171: {
            if ("layout/item_coupon_package_0".equals(tag)) {
              // The item_coupon_package tag yields ItemCouponPackageBindingImpl.
              return new ItemCouponPackageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coupon_package is invalid. Received: " + tag);
          }
          case  172: {
            if ("layout/item_coupon_page_0".equals(tag)) {
              return new ItemCouponPageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coupon_page is invalid. Received: " + tag);
          }
          case  173: {
            if ("layout/item_coupon_show_merchant_0".equals(tag)) {
              // The item_coupon_show_merchant tag yields ItemCouponShowMerchantBindingImpl.
              return new ItemCouponShowMerchantBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coupon_show_merchant is invalid. Received: " + tag);
          }
          case  174: {
            if ("layout/item_coupon_showpre_0".equals(tag)) {
              return new ItemCouponShowpreBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coupon_showpre is invalid. Received: " + tag);
          }
          case  175: {
            if ("layout/item_credit_card_0".equals(tag)) {
              return new ItemCreditCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_credit_card is invalid. Received: " + tag);
          }
          case  176: {
            if ("layout/item_deliver_time_select_0".equals(tag)) {
              return new ItemDeliverTimeSelectBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_deliver_time_select is invalid. Received: " + tag);
          }
          case  177: {
            if ("layout/item_distribute_benefit_0".equals(tag)) {
              return new ItemDistributeBenefitBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_distribute_benefit is invalid. Received: " + tag);
          }
          case  178: {
            if ("layout/item_distribute_benefit_sort_0".equals(tag)) {
              return new ItemDistributeBenefitSortBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_distribute_benefit_sort is invalid. Received: " + tag);
          }
          case  179: {
            if ("layout/item_distribute_goods_0".equals(tag)) {
              return new ItemDistributeGoodsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_distribute_goods is invalid. Received: " + tag);
          }
          case  180: {
            if ("layout/item_distribute_info_0".equals(tag)) {
              return new ItemDistributeInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_distribute_info is invalid. Received: " + tag);
          }
          case  181: {
            if ("layout/item_distribute_my_good_0".equals(tag)) {
              // item_distribute_my_good yields HorizonGoodsItemBinding. The
              // ItemDistributeMyGoodBinding class is returned for good_item9 at index 285 instead.
              return new HorizonGoodsItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_distribute_my_good is invalid. Received: " + tag);
          }
          case  182: {
            if ("layout/item_distribute_rule_img_0".equals(tag)) {
              return new ItemDistributeRuleImgBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_distribute_rule_img is invalid. Received: " + tag);
          }
          case  183: {
            if ("layout/item_distribute_upgrade_0".equals(tag)) {
              return new ItemDistributeUpgradeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_distribute_upgrade is invalid. Received: " + tag);
          }
          case  184: {
            if ("layout/item_goods_content_0".equals(tag)) {
              // item_goods_content yields ImageDetailBinding.
              return new ImageDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_goods_content is invalid. Received: " + tag);
          }
          case  185: {
            if ("layout/item_goodsshop_0".equals(tag)) {
              return new ItemGoodsshopBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_goodsshop is invalid. Received: " + tag);
          }
          case  186: {
            if ("layout/item_grid_advert_0".equals(tag)) {
              // item_grid_advert yields ListItemBinding, unrelated to ItemAdvertBinding for
              // item_advert at 152.
              return new ListItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_grid_advert is invalid. Received: " + tag);
          }
          case  187: {
            if ("layout/item_group_buy_0".equals(tag)) {
              return new ItemGroupBuyBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_group_buy is invalid. Received: " + tag);
          }
          case  188: {
            if ("layout/item_group_buy_title_0".equals(tag)) {
              return new ItemGroupBuyTitleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_group_buy_title is invalid. Received: " + tag);
          }
          case  189: {
            if ("layout/item_group_line_0".equals(tag)) {
              return new ItemGroupLineBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_group_line is invalid. Received: " + tag);
          }
          case  190: {
            if ("layout/item_group_point_0".equals(tag)) {
              return new ItemGroupPointBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_group_point is invalid. Received: " + tag);
          }
          case  191: {
            if ("layout/item_h_good_0".equals(tag)) {
              return new ItemHGoodBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_h_good is invalid. Received: " + tag);
          }
          case  192: {
            if ("layout/item_h_good_action_0".equals(tag)) {
              return new ItemHGoodActionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_h_good_action is invalid. Received: " + tag);
          }
          case  193: {
            if ("layout/item_h_good_search_0".equals(tag)) {
              return new ItemHGoodSearchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_h_good_search is invalid. Received: " + tag);
          }
          case  194: {
            if ("layout/item_h_like_0".equals(tag)) {
              // item_h_like yields MerchantItemBinding, while the three item_h_good layouts above
              // yield classes named after themselves.
              return new MerchantItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_h_like is invalid. Received: " + tag);
          }
          case  195: {
            if ("layout/item_home_food_0".equals(tag)) {
              return new ItemHomeFoodBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_home_food is invalid. Received: " + tag);
          }
          case  196: {
            if ("layout/item_img_0".equals(tag)) {
              return new ItemImgBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_img is invalid. Received: " + tag);
          }
          case  197: {
            if ("layout/item_img_simple_0".equals(tag)) {
              return new ItemImgSimpleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_img_simple is invalid. Received: " + tag);
          }
          case  198: {
            if ("layout/item_img_small_0".equals(tag)) {
              return new ItemImgSmallBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_img_small is invalid. Received: " + tag);
          }
          case  199: {
            if ("layout/item_mail_goods_0".equals(tag)) {
              // The item_mail_goods tag yields CommodityItemBinding, while item_mail_goods_multi
              // right after yields ItemMailGoodsMultiBindingImpl.
              return new CommodityItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mail_goods is invalid. Received: " + tag);
          }
          case  200: {
            if ("layout/item_mail_goods_multi_0".equals(tag)) {
              return new ItemMailGoodsMultiBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mail_goods_multi is invalid. Received: " + tag);
          }
    }
    // Unreachable through getDataBinder, which forwards only 151 to 200 here.
    return null;
  }

  /**
   * Handles 201 to 250: item_ layouts from item_nu_gift onward plus the layout_ entries through
   * layout_item_order_extra_info. It uses the same tag test and throw as the other helpers. It
   * returns null only for an index outside 201 to 250.
   */
  private ViewDataBinding createSecondItemBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
          case  201: {
            if ("layout/item_nu_gift_0".equals(tag)) {
              // The item_nu_gift tag yields ItemNuGiftBindingImpl.
              return new ItemNuGiftBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_nu_gift is invalid. Received: " + tag);
          }
          case  202: {
            if ("layout/item_opal_recm_0".equals(tag)) {
              // item_opal_recm yields OpalRecBinding, while item_charge_recm at 163 yields
              // ItemChargeRecmBindingImpl.
              return new OpalRecBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_opal_recm is invalid. Received: " + tag);
          }
          case  203: {
            if ("layout/item_opentime_business_0".equals(tag)) {
              // The item_opentime_business tag yields ItemOpentimeBusinessBindingImpl.
              return new ItemOpentimeBusinessBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_opentime_business is invalid. Received: " + tag);
          }
          case  204: {
            if ("layout/item_order_0".equals(tag)) {
              return new ItemOrderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
          }
          case  205: {
            if ("layout/item_order_detail_deliver_self_0".equals(tag)) {
              return new ItemOrderDetailDeliverSelfBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_order_detail_deliver_self is invalid. Received: " + tag);
          }
          case  206: {
            if ("layout/item_order_detail_group_0".equals(tag)) {
              return new ItemOrderDetailGroupBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_order_detail_group is invalid. Received: " + tag);
          }
          case  207: {
            if ("layout/item_order_log_0".equals(tag)) {
              return new ItemOrderLogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_order_log is invalid. Received: " + tag);
          }
          case  208: {
            if ("layout/item_order_show_0".equals(tag)) {
              return new ItemOrderShowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_order_show is invalid. Received: " + tag);
          }
          case  209: {
            if ("layout/item_order_status_show_0".equals(tag)) {
              // The item_order_status_show tag yields ItemOrderStatusShowBindingImpl.
              return new ItemOrderStatusShowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_order_status_show is invalid. Received: " + tag);
          }
          case  210: {
            if ("layout/item_pay_method_0".equals(tag)) {
              return new ItemPayMethodBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_pay_method is invalid. Received: " + tag);
          }
          case  211: {
            if ("layout/item_pfirst_show_0".equals(tag)) {
              return new ItemPfirstShowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_pfirst_show is invalid. Received: " + tag);
          }
          case  212: {
            if ("layout/item_place_select_0".equals(tag)) {
              // The item_place_select tag yields ItemPlaceSelectBindingImpl.
              return new ItemPlaceSelectBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_place_select is invalid. Received: " + tag);
          }
          case  213: {
            if ("layout/item_pre_order_deliver_self_0".equals(tag)) {
              // The three item_pre_order_ layouts map in turn to OrderBusinessItemBinding,
              // ShopCartItemBinding and OrderBusinessBinding. Each has a distinct type, so none of
              // the three results can be cast to another's class.
              return new OrderBusinessItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_pre_order_deliver_self is invalid. Received: " + tag);
          }
          case  214: {
            if ("layout/item_pre_order_good_0".equals(tag)) {
              return new ShopCartItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_pre_order_good is invalid. Received: " + tag);
          }
          case  215: {
            if ("layout/item_pre_order_group_0".equals(tag)) {
              return new OrderBusinessBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_pre_order_group is invalid. Received: " + tag);
          }
          case  216: {
            if ("layout/item_property_0".equals(tag)) {
              // item_property yields PropertyItemBinding.
              return new PropertyItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_property is invalid. Received: " + tag);
          }
          case  217: {
            if ("layout/item_refund_reason_0".equals(tag)) {
              return new ItemRefundReasonBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_refund_reason is invalid. Received: " + tag);
          }
          case  218: {
            if ("layout/item_search_history_0".equals(tag)) {
              return new ItemSearchHistoryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
          }
          case  219: {
            if ("layout/item_search_show_0".equals(tag)) {
              return new ItemSearchShowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_search_show is invalid. Received: " + tag);
          }
          case  220: {
            if ("layout/item_sec_buy_count_0".equals(tag)) {
              return new ItemSecBuyCountBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_sec_buy_count is invalid. Received: " + tag);
          }
          case  221: {
            if ("layout/item_second_buy_good_0".equals(tag)) {
              return new ItemSecondBuyGoodBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_second_buy_good is invalid. Received: " + tag);
          }
          case  222: {
            if ("layout/item_second_buy_title_0".equals(tag)) {
              // The item_second_buy_good case before it yields ItemSecondBuyGoodBindingImpl.
              return new ItemSecondBuyTitleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_second_buy_title is invalid. Received: " + tag);
          }
          case  223: {
            if ("layout/item_shop_simple_0".equals(tag)) {
              return new ItemShopSimpleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_shop_simple is invalid. Received: " + tag);
          }
          case  224: {
            if ("layout/item_sign_0".equals(tag)) {
              // The item_sign tag yields SignItemBindingImpl.
              return new SignItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_sign is invalid. Received: " + tag);
          }
          case  225: {
            if ("layout/item_skus_0".equals(tag)) {
              // item_skus yields SkusBinding, and activity_skus_info at index 75 yields
              // ActivitySkusInfoBinding. The two sku layouts use different classes.
              return new SkusBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_skus is invalid. Received: " + tag);
          }
          case  226: {
            if ("layout/item_spinner_0".equals(tag)) {
              return new ItemSpinnerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_spinner is invalid. Received: " + tag);
          }
          case  227: {
            if ("layout/item_store_0".equals(tag)) {
              // The item_store tag yields SearchResultItemBinding. v2_item_store at index 277
              // builds its own type, V2ItemStoreBindingImpl.
              return new SearchResultItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_store is invalid. Received: " + tag);
          }
          case  228: {
            if ("layout/item_store_cate_0".equals(tag)) {
              return new ItemStoreCateBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_store_cate is invalid. Received: " + tag);
          }
          case  229: {
            if ("layout/item_store_category2_0".equals(tag)) {
              // The item_store_category2 tag yields ItemStoreCategory2BindingImpl.
              return new ItemStoreCategory2BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_store_category2 is invalid. Received: " + tag);
          }
          case  230: {
            if ("layout/item_tab_adv_0".equals(tag)) {
              return new ItemTabAdvBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_tab_adv is invalid. Received: " + tag);
          }
          case  231: {
            if ("layout/item_text_0".equals(tag)) {
              return new ItemTextBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_text is invalid. Received: " + tag);
          }
          case  232: {
            if ("layout/item_text_category_0".equals(tag)) {
              return new ItemTextCategoryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_text_category is invalid. Received: " + tag);
          }
          case  233: {
            if ("layout/item_txt_category_select_0".equals(tag)) {
              return new ItemTxtCategorySelectBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_txt_category_select is invalid. Received: " + tag);
          }
          case  234: {
            if ("layout/item_txt_group_line_0".equals(tag)) {
              return new ItemTxtGroupLineBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_txt_group_line is invalid. Received: " + tag);
          }
          case  235: {
            if ("layout/item_txt_search_0".equals(tag)) {
              return new ItemTxtSearchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_txt_search is invalid. Received: " + tag);
          }
          case  236: {
            if ("layout/item_txt_search_auto_0".equals(tag)) {
              return new ItemTxtSearchAutoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_txt_search_auto is invalid. Received: " + tag);
          }
          case  237: {
            if ("layout/item_txt_select_0".equals(tag)) {
              // item_txt_select, item_txt_sort_select and item_txt_tag_select yield
              // DeliverItemBinding, TitleBinding and XTxtItemBinding. The other item_txt_ layouts
              // around them use classes named after themselves.
              return new DeliverItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_txt_select is invalid. Received: " + tag);
          }
          case  238: {
            if ("layout/item_txt_sort_select_0".equals(tag)) {
              return new TitleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_txt_sort_select is invalid. Received: " + tag);
          }
          case  239: {
            if ("layout/item_txt_tag_select_0".equals(tag)) {
              return new XTxtItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_txt_tag_select is invalid. Received: " + tag);
          }
          case  240: {
            if ("layout/item_txt_tag_select_group_store_0".equals(tag)) {
              return new ItemTxtTagSelectGroupStoreBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_txt_tag_select_group_store is invalid. Received: " + tag);
          }
          case  241: {
            if ("layout/item_txt_task_0".equals(tag)) {
              return new ItemTxtTaskBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_txt_task is invalid. Received: " + tag);
          }
          case  242: {
            if ("layout/item_v_good_0".equals(tag)) {
              return new ItemVGoodBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_v_good is invalid. Received: " + tag);
          }
          case  243: {
            if ("layout/item_v_store_0".equals(tag)) {
              return new ItemVStoreBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_v_store is invalid. Received: " + tag);
          }
          case  244: {
            if ("layout/item_vip_area_0".equals(tag)) {
              return new ItemVipAreaBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_vip_area is invalid. Received: " + tag);
          }
          case  245: {
            if ("layout/layout_common_category_0".equals(tag)) {
              return new LayoutCommonCategoryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_common_category is invalid. Received: " + tag);
          }
          case  246: {
            if ("layout/layout_common_home_0".equals(tag)) {
              return new LayoutCommonHomeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_common_home is invalid. Received: " + tag);
          }
          case  247: {
            if ("layout/layout_common_seckill_0".equals(tag)) {
              return new LayoutCommonSeckillBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_common_seckill is invalid. Received: " + tag);
          }
          case  248: {
            if ("layout/layout_img_add_0".equals(tag)) {
              return new LayoutImgAddBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_img_add is invalid. Received: " + tag);
          }
          case  249: {
            if ("layout/layout_item_group_store_0".equals(tag)) {
              return new LayoutItemGroupStoreBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_item_group_store is invalid. Received: " + tag);
          }
          case  250: {
            if ("layout/layout_item_order_extra_info_0".equals(tag)) {
              // layout_item_order_extra_info yields PairLabelBinding. layout_order_extra_info at
              // index 259, in the next block, yields LayoutOrderExtraInfoBinding.
              return new PairLabelBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_item_order_extra_info is invalid. Received: " + tag);
          }
    }
    // Unreachable through getDataBinder, which forwards only 201 to 250 here.
    return null;
  }

  /**
   * Handles indexes 251 to 299, where (index - 1) / 50 = 5. This block takes the remaining layout_
   * layouts plus the list_ layouts and v2_item_store. A new layout sorted after v2_item_store
   * would take index 278, fit in this block, and need one more case here.
   */
  private ViewDataBinding createLayoutBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // getDataBinder sends every index from 251 to 300 here. Cases exist for all fifty, from the
    // remaining layout_ entries through list_ and the appended layouts up to item_mail_status.
    switch(localizedLayoutId) {
          // layout_item_order_goods_group_info is this block's first entry at 251. Its
          // alphabetical neighbour layout_item_order_extra_info, at 250, is handled in
          // createSecondItemBinding.
          case  251: {
            if ("layout/layout_item_order_goods_group_info_0".equals(tag)) {
              return new LayoutItemOrderGoodsGroupInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_item_order_goods_group_info is invalid. Received: " + tag);
          }
          case  252: {
            if ("layout/layout_item_order_goods_info_0".equals(tag)) {
              return new LayoutItemOrderGoodsInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_item_order_goods_info is invalid. Received: " + tag);
          }
          case  253: {
            if ("layout/layout_item_pfirst_layout1_0".equals(tag)) {
              return new LayoutItemPfirstLayout1Binding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_item_pfirst_layout1 is invalid. Received: " + tag);
          }
          case  254: {
            if ("layout/layout_item_pfirst_layout2_0".equals(tag)) {
              return new LayoutItemPfirstLayout2Binding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_item_pfirst_layout2 is invalid. Received: " + tag);
          }
          case  255: {
            if ("layout/layout_item_pfirst_layout3_0".equals(tag)) {
              return new LayoutItemPfirstLayout3Binding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_item_pfirst_layout3 is invalid. Received: " + tag);
          }
          case  256: {
            if ("layout/layout_item_pfirst_layout4_0".equals(tag)) {
              return new LayoutItemPfirstLayout4Binding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_item_pfirst_layout4 is invalid. Received: " + tag);
          }
          case  257: {
            if ("layout/layout_item_pre_order_goods_info_0".equals(tag)) {
              return new LayoutItemPreOrderGoodsInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_item_pre_order_goods_info is invalid. Received: " + tag);
          }
          case  258: {
            if ("layout/layout_item_vip_area_0".equals(tag)) {
              return new LayoutItemVipAreaBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_item_vip_area is invalid. Received: " + tag);
          }
          case  259: {
            if ("layout/layout_order_extra_info_0".equals(tag)) {
              return new LayoutOrderExtraInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_order_extra_info is invalid. Received: " + tag);
          }
          case  260: {
            if ("layout/layout_order_pre_extra_0".equals(tag)) {
              return new LayoutOrderPreExtraBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_order_pre_extra is invalid. Received: " + tag);
          }
          case  261: {
            if ("layout/layout_pop_skus_0".equals(tag)) {
              return new LayoutPopSkusBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_pop_skus is invalid. Received: " + tag);
          }
          case  262: {
            if ("layout/layout_pop_skus_cate_0".equals(tag)) {
              return new LayoutPopSkusCateBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_pop_skus_cate is invalid. Received: " + tag);
          }
          case  263: {
            if ("layout/layout_shop_car2_0".equals(tag)) {
              return new LayoutShopCar2Binding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_shop_car2 is invalid. Received: " + tag);
          }
          case  264: {
            if ("layout/layout_slide_horizon_list_0".equals(tag)) {
              return new LayoutSlideHorizonListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_slide_horizon_list is invalid. Received: " + tag);
          }
          case  265: {
            if ("layout/layout_tag_txt_0".equals(tag)) {
              return new LayoutTagTxtBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_tag_txt is invalid. Received: " + tag);
          }
          case  266: {
            if ("layout/layout_video_home_option_0".equals(tag)) {
              return new LayoutVideoHomeOptionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_video_home_option is invalid. Received: " + tag);
          }
          case  267: {
            if ("layout/layout_video_player_0".equals(tag)) {
              return new LayoutVideoPlayerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_video_player is invalid. Received: " + tag);
          }
          case  268: {
            if ("layout/list_fans_0".equals(tag)) {
              return new ListFansBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for list_fans is invalid. Received: " + tag);
          }
          case  269: {
            if ("layout/list_home_video_0".equals(tag)) {
              return new ListHomeVideoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for list_home_video is invalid. Received: " + tag);
          }
          case  270: {
            if ("layout/list_my_video_0".equals(tag)) {
              return new ListMyVideoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for list_my_video is invalid. Received: " + tag);
          }
          case  271: {
            if ("layout/list_notice_comment_0".equals(tag)) {
              return new ListNoticeCommentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for list_notice_comment is invalid. Received: " + tag);
          }
          case  272: {
            if ("layout/list_notice_love_0".equals(tag)) {
              return new ListNoticeLoveBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for list_notice_love is invalid. Received: " + tag);
          }
          case  273: {
            if ("layout/list_opal_0".equals(tag)) {
              return new ListOpalBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for list_opal is invalid. Received: " + tag);
          }
          case  274: {
            if ("layout/list_opal_user_0".equals(tag)) {
              return new ListOpalUserBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for list_opal_user is invalid. Received: " + tag);
          }
          case  275: {
            if ("layout/list_video_0".equals(tag)) {
              // The list_video tag yields VideoItemBindingImpl.
              return new VideoItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for list_video is invalid. Received: " + tag);
          }
          case  276: {
            if ("layout/list_video_comment_0".equals(tag)) {
              return new ListVideoCommentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for list_video_comment is invalid. Received: " + tag);
          }
          case  277: {
            if ("layout/v2_item_store_0".equals(tag)) {
              return new V2ItemStoreBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for v2_item_store is invalid. Received: " + tag);
          }
          case  278: {
            if ("layout/image_item_0".equals(tag)) {
              return new ImageItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for image_item is invalid. Received: " + tag);
          }
          case  279: {
            if ("layout/goods_item5_0".equals(tag)) {
              return new GoodsItem5BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for goods_item5 is invalid. Received: " + tag);
          }
          case  280: {
            if ("layout/item_shop_car_0".equals(tag)) {
              // item_shop_car yields ShopCarGoodsItemBinding. activity_shop_car at 74 and
              // layout_shop_car2 at 263 each have their own class.
              return new ShopCarGoodsItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_shop_car is invalid. Received: " + tag);
          }
          case  281: {
            if ("layout/order_info_item_0".equals(tag)) {
              return new OrderInfoItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for order_info_item is invalid. Received: " + tag);
          }
          case  282: {
            if ("layout/rv_sim_store_vertical_0".equals(tag)) {
              // rv_sim_store_vertical yields StoreTagBinding.
              return new StoreTagBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_sim_store_vertical is invalid. Received: " + tag);
          }
          case  283: {
            if ("layout/activity_pin_bill_0".equals(tag)) {
              return new ActivityPinBillBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_pin_bill is invalid. Received: " + tag);
          }
          case  284: {
            if ("layout/item_pin_member_0".equals(tag)) {
              return new ItemPinMemberBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_pin_member is invalid. Received: " + tag);
          }
          case  285: {
            if ("layout/good_item9_0".equals(tag)) {
              // good_item9 is bound by ItemDistributeMyGoodBinding, the class whose name matches
              // item_distribute_my_good. That layout, index 181, is bound by
              // HorizonGoodsItemBinding instead, so casts must follow the case, not the class
              // name.
              return new ItemDistributeMyGoodBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for good_item9 is invalid. Received: " + tag);
          }
          case  286: {
            if ("layout/item_activity_goods_list2_0".equals(tag)) {
              // item_activity_goods_list2 yields ItemBsupplierGoodsBinding, while
              // item_bsupplier_goods at 155 yields GoodsItemBindingImpl.
              return new ItemBsupplierGoodsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_activity_goods_list2 is invalid. Received: " + tag);
          }
          case  287: {
            if ("layout/type_goods_item_layout_0".equals(tag)) {
              // GoodsItemBindingImpl is also returned for item_bsupplier_goods at index 155, so
              // this one class serves two layouts. A change to its constructor or fields affects
              // both cases.
              return new GoodsItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for type_goods_item_layout is invalid. Received: " + tag);
          }
          case  288: {
            if ("layout/include_label_info_0".equals(tag)) {
              // include_label_info yields ItemBusinessInfoBinding; item_business_info itself, at
              // 160, yields InfoItemBinding.
              return new ItemBusinessInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for include_label_info is invalid. Received: " + tag);
          }
          case  289: {
            if ("layout/vip_area_item_0".equals(tag)) {
              return new VipAreaItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for vip_area_item is invalid. Received: " + tag);
          }
          case  290: {
            if ("layout/listitem_sign_0".equals(tag)) {
              // listitem_sign yields ItemSignBinding, whereas item_sign at 224 yields
              // SignItemBindingImpl.
              return new ItemSignBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for listitem_sign is invalid. Received: " + tag);
          }
          case  291: {
            if ("layout/mail_zh_item_slide_hor_0".equals(tag)) {
              // mail_zh_item_slide_hor yields ItemSlideHorBinding.
              return new ItemSlideHorBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for mail_zh_item_slide_hor is invalid. Received: " + tag);
          }
          case  292: {
            if ("layout/activity_est_home_0".equals(tag)) {
              // The est screens from 292 to 296 each get a binding named after their own layout,
              // and so do the two layout_est_ entries and est_include_fframelayout after them.
              return new ActivityEstHomeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_est_home is invalid. Received: " + tag);
          }
          case  293: {
            if ("layout/activity_est_map_0".equals(tag)) {
              return new ActivityEstMapBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_est_map is invalid. Received: " + tag);
          }
          case  294: {
            if ("layout/activity_est_search_0".equals(tag)) {
              return new ActivityEstSearchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_est_search is invalid. Received: " + tag);
          }
          case  295: {
            if ("layout/activity_est_filter_0".equals(tag)) {
              return new ActivityEstFilterBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_est_filter is invalid. Received: " + tag);
          }
          case  296: {
            if ("layout/activity_est_service_store_0".equals(tag)) {
              return new ActivityEstServiceStoreBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_est_service_store is invalid. Received: " + tag);
          }
          case  297: {
            if ("layout/layout_est_service_top_0".equals(tag)) {
              return new LayoutEstServiceTopBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_est_service_top is invalid. Received: " + tag);
          }
          case  298: {
            if ("layout/layout_est_contact_bar_0".equals(tag)) {
              return new LayoutEstContactBarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_est_contact_bar is invalid. Received: " + tag);
          }
          case  299: {
            if ("layout/est_include_fframelayout_0".equals(tag)) {
              return new EstIncludeFframelayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for est_include_fframelayout is invalid. Received: " + tag);
          }
          case  300: {
            if ("layout/item_mail_status_0".equals(tag)) {
              // Case 300 is the highest in this switch and in the table. No case exists above it
              // in any helper.
              return new ItemMailStatusBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mail_status is invalid. Received: " + tag);
          }
    }
    // Null here means the index has no label in 251..300.
    return null;
  }

  /**
   * Creates the binding for a single-root layout. It returns null when the layout id is not in the
   * table. It throws RuntimeException when the root view has no tag, and IllegalArgumentException
   * when the tag does not match the layout's expected "layout/<name>_0" value. It never returns a
   * binding for a layout outside indexes 1..299.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the app-wide resource id into this class's own index, 1 to 299. SparseIntArray.get
    // returns 0 for a key it does not hold, so the table starts at 1 and 0 means this mapper does
    // not handle the layout. Giving any layout the index 0 would make it look unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive index is handled. An unknown id skips the tag check entirely, so a view
    // without a tag is never an error for layouts this mapper does not own.
    if(localizedLayoutId > 0) {
      // The tag is read once and held final, so the same object reaches the helper's equals test
      // and its error message.
      final Object tag = view.getTag();
      // Checking here gives a missing tag its own RuntimeException. Without it, the helper would
      // compare its expected string with null and throw IllegalArgumentException reporting
      // "Received: null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division puts the index into a block of 50. Index 1 gives 0, and 50 gives 49 / 50
      // = 0; 51 gives 1, 150 gives 2, 251 gives 5, and 300 gives 299 / 50 = 5. Subtracting one
      // keeps each multiple of 50 with the block below it; without it, index 50 would land in
      // block 1, where no case matches, and get null.
      switch((localizedLayoutId-1)/50) { //50 为每组的个数值 
        // Each case forwards to the helper whose switch holds that block's indexes, passing the
        // component, the root view and the already checked tag. Its result, a binding or an
        // exception, comes back unchanged.
        case 0: {
          return createActivityBinding(component, view, localizedLayoutId, tag);
        }
		case 1: {
          return createSecondActivityBinding(component, view, localizedLayoutId, tag);
        }
        // Block 2 is 101 to 150, so createFragmentBinding also builds the header_ layouts and the
        // first five item_ layouts.
        case 2: {
          return createFragmentBinding(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return createItemBinding(component, view, localizedLayoutId, tag);
        }
        // Block 4 is 201 to 250, so createSecondItemBinding also builds layout_ entries such as
        // layout_common_home.
        case 4: {
          return createSecondItemBinding(component, view, localizedLayoutId, tag);
        }
		// Block 5 covers indexes 251 to 300, all in use. Another layout needs a new case and helper.
		case 5: {
          // createLayoutBinding receives every index from 251 to 300, including the appended
          // layouts whose names sort anywhere.
          return createLayoutBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the id is not in the table, or when the index falls in a block with no case.
    // With 300 as the top index in the table, the second path does not occur.
    return null;
  }

  /**
   * Entry point for layouts whose root is several views. Whenever it returns, it returns null: for
   * a null or empty array, for an unknown layout id, and for a known one whose first view has a
   * tag. Its only other outcome is the RuntimeException when a known layout's first view has no
   * tag. So no binding is ever produced through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and empty checks come first, so views[0] below is never read from a null or empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is tested; the rest of the array is not examined.
    if (localizedLayoutId > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Finds the layout of a root tag ("layout/<name>_0") among the layouts of the table; 0 if it
   * isn't one of them.
   */
  @Override
  public int getLayoutId(String tag) {
    // A tag must start with "layout/" and end with "_0". These cannot overlap, since "layout/"
    // ends in a slash and "_0" begins with an underscore. So any tag that passes is at least 9
    // characters long, and the substring below never gets a reversed range.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // For "layout/item_order_0" (19 characters), the substring runs from 7 to 17 and gives
      // "item_order", whose static int field in R.layout supplies the id. A name with no such
      // field makes getField throw NoSuchFieldException, a ReflectiveOperationException, which the
      // catch below turns into 0.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // The field can exist yet belong to a layout this table does not hold; the lookup check
      // turns that into 0 as well. Only ids that getDataBinder would also handle are returned,
      // which leaves other layouts to the mappers from collectDependencies.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // Returning 0 instead of rethrowing gives every unresolvable tag the same "unknown" answer
      // as a badly formed one.
      return 0;
    }
  }

  /**
   * Reverse lookup of a BR constant: it scans every public field of BR and returns the name of the
   * first whose static int value equals id. Class.getFields promises no order, so if two fields
   * held the same value, which name comes back would not be fixed. Each call repeats the
   * reflective scan; nothing is cached between calls.
   */
  @Override
  public String convertBrIdToString(int id) {
    for (java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        // getInt(null) reads the field as a static value; the null receiver is accepted for static
        // fields.
        if (field.getInt(null) == id) {
          return field.getName();
        }
      } catch (IllegalAccessException ignored) {
      }
    }
    // Null signals an id that matches no BR field.
    return null;
  }

  /**
   * Supplies further mappers that the data binding library combines with this one, so ids and tags
   * this class answers with null or 0 can be resolved by them. A new list holding fresh mapper
   * instances is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 matches the two mappers added below, so the list does not grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The androidx base-adapters mapper is added first, ahead of CoreDataBinderMapper, and the
    // list keeps that order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
	 //提供给 core 组件下的布局用
	 result.add(new CoreDataBinderMapper());
    return result;
  }
}
