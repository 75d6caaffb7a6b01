/*
 * Picks the data-binding class to build for each of this module's 29 binding layouts. It also
 * translates between layout resource ids, root-view tag strings and binding variable ids. A layout
 * resource id is first turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, and that
 * code selects a switch branch, which builds the matching binding only when the root view's tag
 * names the same layout. getLayoutId runs the reverse path from tag string to resource id through
 * InnerLayoutIdLookup, and convertBrIdToString turns a variable id into its name through
 * InnerBrLookup. All lookup tables are static, filled once when their class is initialised and
 * only read afterwards.
 */
package com.velverio.market;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.velverio.market.databinding.ActivityDisclaimerWebBindingImpl;
import com.velverio.market.databinding.CbbcDataBindingLayoutBindingImpl;
import com.velverio.market.databinding.CbbcHeadMoveLayoutBindingImpl;
import com.velverio.market.databinding.CbbcItemLayoutBindingImpl;
import com.velverio.market.databinding.CbbcItemMoveLayoutBindingImpl;
import com.velverio.market.databinding.GameActivityMainBindingImpl;
import com.velverio.market.databinding.GameActivitySearchBindingImpl;
import com.velverio.market.databinding.HomeAdapterLoadingViewBindingImpl;
import com.velverio.market.databinding.HomeLayoutAnpanBindingImpl;
import com.velverio.market.databinding.HomeLayoutGuessBindingImpl;
import com.velverio.market.databinding.HscbbcDbFragmentLayoutBindingImpl;
import com.velverio.market.databinding.MarketStockBrokersBottomLayoutBindingImpl;
import com.velverio.market.databinding.MarketStockmainSelectMinutePopBindingImpl;
import com.velverio.market.databinding.PersonalActivityPhoneDisclaimerBindingImpl;
import com.velverio.market.databinding.PersonalItemEverydaypushBindingImpl;
import com.velverio.market.databinding.PersonalPushListItemBindingImpl;
import com.velverio.market.databinding.PersonalPushTimeItemBindingImpl;
import com.velverio.market.databinding.PersonalReplymeItemBindingImpl;
import com.velverio.market.databinding.TestGradeBindingImpl;
import com.velverio.market.databinding.WarrantActivityCbbcLayoutBindingImpl;
import com.velverio.market.databinding.WarrantCbbcLayoutBindingImpl;
import com.velverio.market.databinding.WarrantDataBindingLayoutBindingImpl;
import com.velverio.market.databinding.WarrantHeadMoveLayoutBindingImpl;
import com.velverio.market.databinding.WarrantItemLayoutBindingImpl;
import com.velverio.market.databinding.WarrantItemMoveLayoutBindingImpl;
import com.velverio.market.databinding.WarrantJnzDataBindingLayoutBindingImpl;
import com.velverio.market.databinding.WarrantJnzHeadMoveLayoutBindingImpl;
import com.velverio.market.databinding.WarrantJnzItemLayoutBindingImpl;
import com.velverio.market.databinding.WarrantJnzItemMoveLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout takes four matching edits: a new positive code constant, its put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder that checks the
 * "layout/<name>_0" tag, and the tag entry in InnerLayoutIdLookup. A layout left out of the first
 * table is answered with null rather than an error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 29 with no gaps. They must stay above zero because
   * SparseIntArray.get returns 0 for an absent key, and both getDataBinder methods treat 0 as a
   * layout not registered here.
   */
  private static final int LAYOUT_ACTIVITYDISCLAIMERWEB = 1;

  private static final int LAYOUT_CBBCDATABINDINGLAYOUT = 2;

  private static final int LAYOUT_CBBCHEADMOVELAYOUT = 3;

  private static final int LAYOUT_CBBCITEMLAYOUT = 4;

  private static final int LAYOUT_CBBCITEMMOVELAYOUT = 5;

  private static final int LAYOUT_GAMEACTIVITYMAIN = 6;

  private static final int LAYOUT_GAMEACTIVITYSEARCH = 7;

  private static final int LAYOUT_HOMEADAPTERLOADINGVIEW = 8;

  private static final int LAYOUT_HOMELAYOUTANPAN = 9;

  private static final int LAYOUT_HOMELAYOUTGUESS = 10;

  private static final int LAYOUT_HSCBBCDBFRAGMENTLAYOUT = 11;

  private static final int LAYOUT_MARKETSTOCKBROKERSBOTTOMLAYOUT = 12;

  private static final int LAYOUT_MARKETSTOCKMAINSELECTMINUTEPOP = 13;

  private static final int LAYOUT_PERSONALACTIVITYPHONEDISCLAIMER = 14;

  private static final int LAYOUT_PERSONALITEMEVERYDAYPUSH = 15;

  private static final int LAYOUT_PERSONALPUSHLISTITEM = 16;

  private static final int LAYOUT_PERSONALPUSHTIMEITEM = 17;

  private static final int LAYOUT_PERSONALREPLYMEITEM = 18;

  private static final int LAYOUT_TESTGRADE = 19;

  private static final int LAYOUT_WARRANTACTIVITYCBBCLAYOUT = 20;

  private static final int LAYOUT_WARRANTCBBCLAYOUT = 21;

  private static final int LAYOUT_WARRANTDATABINDINGLAYOUT = 22;

  private static final int LAYOUT_WARRANTHEADMOVELAYOUT = 23;

  private static final int LAYOUT_WARRANTITEMLAYOUT = 24;

  private static final int LAYOUT_WARRANTITEMMOVELAYOUT = 25;

  private static final int LAYOUT_WARRANTJNZDATABINDINGLAYOUT = 26;

  private static final int LAYOUT_WARRANTJNZHEADMOVELAYOUT = 27;

  private static final int LAYOUT_WARRANTJNZITEMLAYOUT = 28;

  /**
   * Highest code in use; INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup are both sized for
   * exactly this many entries.
   */
  private static final int LAYOUT_WARRANTJNZITEMMOVELAYOUT = 29;

  /**
   * Keys are R.layout resource ids and values are the local codes above. The constructor argument
   * is only an initial capacity, so adding entries beyond 29 still works.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Each put pairs one layout with one code. A repeated resource key would overwrite the earlier
    // pair. Reusing a code would send two layouts into the same switch branch, where the second
    // layout's tag would fail the check and throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_disclaimer_web, LAYOUT_ACTIVITYDISCLAIMERWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cbbc_data_binding_layout, LAYOUT_CBBCDATABINDINGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cbbc_head_move_layout, LAYOUT_CBBCHEADMOVELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cbbc_item_layout, LAYOUT_CBBCITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cbbc_item_move_layout, LAYOUT_CBBCITEMMOVELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_activity_main, LAYOUT_GAMEACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_activity_search, LAYOUT_GAMEACTIVITYSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_adapter_loading_view, LAYOUT_HOMEADAPTERLOADINGVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_layout_anpan, LAYOUT_HOMELAYOUTANPAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_layout_guess, LAYOUT_HOMELAYOUTGUESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hscbbc_db_fragment_layout, LAYOUT_HSCBBCDBFRAGMENTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.market_stock_brokers_bottom_layout, LAYOUT_MARKETSTOCKBROKERSBOTTOMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.market_stockmain_select_minute_pop, LAYOUT_MARKETSTOCKMAINSELECTMINUTEPOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_activity_phone_disclaimer, LAYOUT_PERSONALACTIVITYPHONEDISCLAIMER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_item_everydaypush, LAYOUT_PERSONALITEMEVERYDAYPUSH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_push_list_item, LAYOUT_PERSONALPUSHLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_push_time_item, LAYOUT_PERSONALPUSHTIMEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_replyme_item, LAYOUT_PERSONALREPLYMEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_grade, LAYOUT_TESTGRADE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warrant_activity_cbbc_layout, LAYOUT_WARRANTACTIVITYCBBCLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warrant_cbbc_layout, LAYOUT_WARRANTCBBCLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warrant_data_binding_layout, LAYOUT_WARRANTDATABINDINGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warrant_head_move_layout, LAYOUT_WARRANTHEADMOVELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warrant_item_layout, LAYOUT_WARRANTITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warrant_item_move_layout, LAYOUT_WARRANTITEMMOVELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warrant_jnz_data_binding_layout, LAYOUT_WARRANTJNZDATABINDINGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warrant_jnz_head_move_layout, LAYOUT_WARRANTJNZHEADMOVELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warrant_jnz_item_layout, LAYOUT_WARRANTJNZITEMLAYOUT);
        // After this block runs, the table is never written again; only the two getDataBinder
        // methods read it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warrant_jnz_item_move_layout, LAYOUT_WARRANTJNZITEMMOVELAYOUT);
  }

  /**
   * Builds the binding for a layout with a single root view. The layout id picks a branch, and the
   * view's tag must read "layout/<name>_0" for that same layout, or the call throws. Ids not in
   * the table give null without the view being touched.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unregistered ids come back as 0 here, which is why the codes start at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be registered, so views of other layouts
      // never need to carry a tag.
      final Object tag = view.getTag();
      // A registered layout whose root has no tag fails with a RuntimeException instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.test_grade maps to code 19, so the LAYOUT_TESTGRADE branch
      // runs. A tag of "layout/test_grade_0" yields a TestGradeBindingImpl, while
      // "layout/test_grade_1" or any non-String tag throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDISCLAIMERWEB: {
          // equals is called on the literal, so the comparison is by string content, and a tag
          // object of any other type never matches.
          if ("layout/activity_disclaimer_web_0".equals(tag)) {
            return new ActivityDisclaimerWebBindingImpl(component, view);
          }
          // The message includes the tag actually received, to show what the root view carried
          // instead of the expected string.
          throw new IllegalArgumentException("The tag for activity_disclaimer_web is invalid. Received: " + tag);
        }
        case  LAYOUT_CBBCDATABINDINGLAYOUT: {
          if ("layout/cbbc_data_binding_layout_0".equals(tag)) {
            return new CbbcDataBindingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cbbc_data_binding_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CBBCHEADMOVELAYOUT: {
          if ("layout/cbbc_head_move_layout_0".equals(tag)) {
            return new CbbcHeadMoveLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cbbc_head_move_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CBBCITEMLAYOUT: {
          if ("layout/cbbc_item_layout_0".equals(tag)) {
            return new CbbcItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cbbc_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CBBCITEMMOVELAYOUT: {
          if ("layout/cbbc_item_move_layout_0".equals(tag)) {
            return new CbbcItemMoveLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cbbc_item_move_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEACTIVITYMAIN: {
          if ("layout/game_activity_main_0".equals(tag)) {
            return new GameActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEACTIVITYSEARCH: {
          if ("layout/game_activity_search_0".equals(tag)) {
            return new GameActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEADAPTERLOADINGVIEW: {
          if ("layout/home_adapter_loading_view_0".equals(tag)) {
            return new HomeAdapterLoadingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_adapter_loading_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMELAYOUTANPAN: {
          if ("layout/home_layout_anpan_0".equals(tag)) {
            return new HomeLayoutAnpanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_layout_anpan is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMELAYOUTGUESS: {
          if ("layout/home_layout_guess_0".equals(tag)) {
            return new HomeLayoutGuessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_layout_guess is invalid. Received: " + tag);
        }
        case  LAYOUT_HSCBBCDBFRAGMENTLAYOUT: {
          if ("layout/hscbbc_db_fragment_layout_0".equals(tag)) {
            return new HscbbcDbFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hscbbc_db_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MARKETSTOCKBROKERSBOTTOMLAYOUT: {
          if ("layout/market_stock_brokers_bottom_layout_0".equals(tag)) {
            return new MarketStockBrokersBottomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for market_stock_brokers_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MARKETSTOCKMAINSELECTMINUTEPOP: {
          if ("layout/market_stockmain_select_minute_pop_0".equals(tag)) {
            return new MarketStockmainSelectMinutePopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for market_stockmain_select_minute_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALACTIVITYPHONEDISCLAIMER: {
          if ("layout/personal_activity_phone_disclaimer_0".equals(tag)) {
            return new PersonalActivityPhoneDisclaimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_activity_phone_disclaimer is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALITEMEVERYDAYPUSH: {
          if ("layout/personal_item_everydaypush_0".equals(tag)) {
            return new PersonalItemEverydaypushBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_item_everydaypush is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALPUSHLISTITEM: {
          if ("layout/personal_push_list_item_0".equals(tag)) {
            return new PersonalPushListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_push_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALPUSHTIMEITEM: {
          if ("layout/personal_push_time_item_0".equals(tag)) {
            return new PersonalPushTimeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_push_time_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALREPLYMEITEM: {
          if ("layout/personal_replyme_item_0".equals(tag)) {
            return new PersonalReplymeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_replyme_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTGRADE: {
          if ("layout/test_grade_0".equals(tag)) {
            return new TestGradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_grade is invalid. Received: " + tag);
        }
        case  LAYOUT_WARRANTACTIVITYCBBCLAYOUT: {
          if ("layout/warrant_activity_cbbc_layout_0".equals(tag)) {
            return new WarrantActivityCbbcLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warrant_activity_cbbc_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WARRANTCBBCLAYOUT: {
          if ("layout/warrant_cbbc_layout_0".equals(tag)) {
            return new WarrantCbbcLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warrant_cbbc_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WARRANTDATABINDINGLAYOUT: {
          if ("layout/warrant_data_binding_layout_0".equals(tag)) {
            return new WarrantDataBindingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warrant_data_binding_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WARRANTHEADMOVELAYOUT: {
          if ("layout/warrant_head_move_layout_0".equals(tag)) {
            return new WarrantHeadMoveLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warrant_head_move_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WARRANTITEMLAYOUT: {
          if ("layout/warrant_item_layout_0".equals(tag)) {
            return new WarrantItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warrant_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WARRANTITEMMOVELAYOUT: {
          if ("layout/warrant_item_move_layout_0".equals(tag)) {
            return new WarrantItemMoveLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warrant_item_move_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WARRANTJNZDATABINDINGLAYOUT: {
          if ("layout/warrant_jnz_data_binding_layout_0".equals(tag)) {
            return new WarrantJnzDataBindingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warrant_jnz_data_binding_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WARRANTJNZHEADMOVELAYOUT: {
          if ("layout/warrant_jnz_head_move_layout_0".equals(tag)) {
            return new WarrantJnzHeadMoveLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warrant_jnz_head_move_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WARRANTJNZITEMLAYOUT: {
          if ("layout/warrant_jnz_item_layout_0".equals(tag)) {
            return new WarrantJnzItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warrant_jnz_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WARRANTJNZITEMMOVELAYOUT: {
          if ("layout/warrant_jnz_item_move_layout_0".equals(tag)) {
            return new WarrantJnzItemMoveLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warrant_jnz_item_move_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every switch branch
    // either returns or throws, and each of the codes 1 to 29 has a case.
    return null;
  }

  /**
   * Variant for content with several root views. A null or empty array gives null. For a
   * registered layout, only the first view's tag is checked for null, and the method then returns
   * null in every case, since no branch here builds a binding from an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // Checked first so that view[0] below cannot throw on an empty array.
    if(view == null || view.length == 0) {
      return null;
    }
    // Same positive-code test as the single-view method: unregistered layouts skip the tag check
    // altogether.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its layout resource id, returning 0 for a null or
   * unknown tag. Example: "layout/home_layout_guess_0" gives R.layout.home_layout_guess, while
   * "layout/home_layout_guess_1" gives 0 because only the "_0" form is stored.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns the same 0 that a missing tag would produce, but answers early, so
    // InnerLayoutIdLookup is not loaded for a null tag.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static block, which fills the
    // map once.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before the conversion to int, since unboxing a null Integer would
    // throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name. For example, 3 gives "warrant" and 0 gives "_all". Any
   * id outside 0 to 8 gives null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No default is substituted, so callers receive null directly for unknown ids.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds fresh mapper instances on each call instead of caching them, always the same two in the
   * same order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below; it is only a sizing hint.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The data-binding library's own base-adapter mapper comes first in the list.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper from the second package is appended after it.
    result.add(new com.evdevan.comm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-name table. As a nested static class, it is initialised only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Ten slots are reserved for the nine entries below; SparseArray grows if more are added.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 names "_all", and each later id maps to exactly one name. Keys must stay unique,
      // because a repeated put replaces the earlier name.
      sKeys.put(0, "_all");
      sKeys.put(1, "isNight");
      sKeys.put(2, "pushBean");
      sKeys.put(3, "warrant");
      sKeys.put(4, "title");
      sKeys.put(5, "every");
      sKeys.put(6, "click");
      sKeys.put(7, "cbbc");
      sKeys.put(8, "point");
    }
  }

  /**
   * Holder for the tag-to-resource table used by getLayoutId, initialised on first use in the same
   * way as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Covers the same 29 layouts as INTERNAL_LAYOUT_ID_LOOKUP. Each key must equal the tag string
     * tested in the matching getDataBinder case, or getLayoutId and getDataBinder would disagree
     * about that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Keys follow the "layout/<layout name>_0" pattern and values are R.layout ids, making this
      // table the inverse of the tag checks in getDataBinder.
      sKeys.put("layout/activity_disclaimer_web_0", R.layout.activity_disclaimer_web);
      sKeys.put("layout/cbbc_data_binding_layout_0", R.layout.cbbc_data_binding_layout);
      sKeys.put("layout/cbbc_head_move_layout_0", R.layout.cbbc_head_move_layout);
      sKeys.put("layout/cbbc_item_layout_0", R.layout.cbbc_item_layout);
      sKeys.put("layout/cbbc_item_move_layout_0", R.layout.cbbc_item_move_layout);
      sKeys.put("layout/game_activity_main_0", R.layout.game_activity_main);
      sKeys.put("layout/game_activity_search_0", R.layout.game_activity_search);
      sKeys.put("layout/home_adapter_loading_view_0", R.layout.home_adapter_loading_view);
      sKeys.put("layout/home_layout_anpan_0", R.layout.home_layout_anpan);
      sKeys.put("layout/home_layout_guess_0", R.layout.home_layout_guess);
      sKeys.put("layout/hscbbc_db_fragment_layout_0", R.layout.hscbbc_db_fragment_layout);
      sKeys.put("layout/market_stock_brokers_bottom_layout_0", R.layout.market_stock_brokers_bottom_layout);
      sKeys.put("layout/market_stockmain_select_minute_pop_0", R.layout.market_stockmain_select_minute_pop);
      sKeys.put("layout/personal_activity_phone_disclaimer_0", R.layout.personal_activity_phone_disclaimer);
      sKeys.put("layout/personal_item_everydaypush_0", R.layout.personal_item_everydaypush);
      sKeys.put("layout/personal_push_list_item_0", R.layout.personal_push_list_item);
      sKeys.put("layout/personal_push_time_item_0", R.layout.personal_push_time_item);
      sKeys.put("layout/personal_replyme_item_0", R.layout.personal_replyme_item);
      sKeys.put("layout/test_grade_0", R.layout.test_grade);
      sKeys.put("layout/warrant_activity_cbbc_layout_0", R.layout.warrant_activity_cbbc_layout);
      sKeys.put("layout/warrant_cbbc_layout_0", R.layout.warrant_cbbc_layout);
      sKeys.put("layout/warrant_data_binding_layout_0", R.layout.warrant_data_binding_layout);
      sKeys.put("layout/warrant_head_move_layout_0", R.layout.warrant_head_move_layout);
      sKeys.put("layout/warrant_item_layout_0", R.layout.warrant_item_layout);
      sKeys.put("layout/warrant_item_move_layout_0", R.layout.warrant_item_move_layout);
      sKeys.put("layout/warrant_jnz_data_binding_layout_0", R.layout.warrant_jnz_data_binding_layout);
      sKeys.put("layout/warrant_jnz_head_move_layout_0", R.layout.warrant_jnz_head_move_layout);
      sKeys.put("layout/warrant_jnz_item_layout_0", R.layout.warrant_jnz_item_layout);
      // This is the last of the 29 entries. The HashMap capacity above is only an initial size, so
      // an extra entry needs no change there.
      sKeys.put("layout/warrant_jnz_item_move_layout_0", R.layout.warrant_jnz_item_move_layout);
    }
  }
}
