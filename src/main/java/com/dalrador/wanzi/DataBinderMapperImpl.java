/*
 * Maps Android layout resource ids to the data-binding objects built for them, so that an inflated
 * view can be wrapped in the binding class for its layout. getDataBinder translates a resource id
 * through INTERNAL_LAYOUT_ID_LOOKUP into a small internal id, checks the root view's tag, and
 * passes both to one of two switch methods chosen by the id's range. Each switch case builds its
 * binding only when the view's tag equals that layout's tag string, and throws otherwise.
 * getLayoutId runs the reverse path, from tag string to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString turns a binding-variable id into its name through InnerBrLookup.
 */
package com.dalrador.wanzi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.databinding.ActivityBookShelfEditBindingImpl;
import com.dalrador.wanzi.databinding.ActivityNewLoginBindingImpl;
import com.dalrador.wanzi.databinding.ActivityNewPhoneLoginBindingImpl;
import com.dalrador.wanzi.databinding.ActivityTestBindingImpl;
import com.dalrador.wanzi.databinding.AuthorBookAdapterBindingImpl;
import com.dalrador.wanzi.databinding.AuthorDetaileFragmentBindingImpl;
import com.dalrador.wanzi.databinding.BaseActivityWebviewWithTitleBindingImpl;
import com.dalrador.wanzi.databinding.BaseFragmentWebviewWithTitleBindingImpl;
import com.dalrador.wanzi.databinding.BookActivityBookDetailBindingImpl;
import com.dalrador.wanzi.databinding.BookAdapterDetailChapterBindingImpl;
import com.dalrador.wanzi.databinding.BookListActivityNavHostBindingImpl;
import com.dalrador.wanzi.databinding.BookListDetailNavHostBindingImpl;
import com.dalrador.wanzi.databinding.BookshelfAdapterBindingImpl;
import com.dalrador.wanzi.databinding.ChangeBeforFragmentBindingImpl;
import com.dalrador.wanzi.databinding.EdituserinfoFragmentBindingImpl;
import com.dalrador.wanzi.databinding.FeedbackBookActivityBindingImpl;
import com.dalrador.wanzi.databinding.FootstepActivityNavHostBindingImpl;
import com.dalrador.wanzi.databinding.FristBindPhoneFragmentBindingImpl;
import com.dalrador.wanzi.databinding.ItemNewBookshelfTopBindingImpl;
import com.dalrador.wanzi.databinding.MineAdapterBookListBooksBindingImpl;
import com.dalrador.wanzi.databinding.MineFragmentBindingImpl;
import com.dalrador.wanzi.databinding.MineFragmentBookListAddBookBindingImpl;
import com.dalrador.wanzi.databinding.MineFragmentBookListDetailBindingImpl;
import com.dalrador.wanzi.databinding.MineFragmentBookListEditBindingImpl;
import com.dalrador.wanzi.databinding.MineFragmentBookListShelfBindingImpl;
import com.dalrador.wanzi.databinding.MineFragmentFootstepTitleBindingImpl;
import com.dalrador.wanzi.databinding.NewBindPhoneFragmentBindingImpl;
import com.dalrador.wanzi.databinding.NewBookAdapterBindingImpl;
import com.dalrador.wanzi.databinding.NewBookFragmentDetailBindingImpl;
import com.dalrador.wanzi.databinding.NewBookshelfFragmentBindingImpl;
import com.dalrador.wanzi.databinding.NewBookshelfFragmentEditBindingImpl;
import com.dalrador.wanzi.databinding.NewBottomBookshelfAdapterBindingImpl;
import com.dalrador.wanzi.databinding.NewMoreFragmentBindingImpl;
import com.dalrador.wanzi.databinding.ReaderAdapterBookMarkerBindingImpl;
import com.dalrador.wanzi.databinding.RootActivityMainNavHostBindingImpl;
import com.dalrador.wanzi.databinding.RootFragmentMainBindingImpl;
import com.dalrador.wanzi.databinding.SearchActivityNavHostBindingImpl;
import com.dalrador.wanzi.databinding.SearchAdapterHotWordsNewBindingImpl;
import com.dalrador.wanzi.databinding.SearchAdapterResultWordsBindingImpl;
import com.dalrador.wanzi.databinding.SearchFragmentBindingImpl;
import com.dalrador.wanzi.databinding.UserinfoActivityNavHostBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides five DataBinderMapper methods. Three tables must stay in step for every layout: the
 * resource-to-internal-id entry, the switch case that carries the tag literal, and the
 * tag-to-resource entry in InnerLayoutIdLookup. Adding a layout means adding a constant, a lookup
 * entry, a case in the block method that matches the constant's range, a tag entry and an import.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 61 in alphabetical order of layout name; the ids of layouts no screen binds
   * are left out, and the others keep their numbers. An id's value decides which block method handles the
   * layout, through (id - 1) / 50 in getDataBinder.
   * Inserting a layout in the middle shifts the later ids, and can move the layout at id 50 into
   * the second block.
   */
  private static final int LAYOUT_ACTIVITYBOOKSHELFEDIT = 1;

  /**
   * The value 2 is skipped before this constant, so no case matches it. If an internal id has no
   * case, it falls through the switch and the block method returns null.
   */
  private static final int LAYOUT_ACTIVITYNEWLOGIN = 3;

  private static final int LAYOUT_ACTIVITYNEWPHONELOGIN = 4;

  private static final int LAYOUT_ACTIVITYTEST = 5;

  private static final int LAYOUT_AUTHORBOOKADAPTER = 6;

  private static final int LAYOUT_AUTHORDETAILEFRAGMENT = 7;

  private static final int LAYOUT_BASEACTIVITYWEBVIEWWITHTITLE = 8;

  private static final int LAYOUT_BASEFRAGMENTWEBVIEWWITHTITLE = 9;

  private static final int LAYOUT_BOOKACTIVITYBOOKDETAIL = 10;

  private static final int LAYOUT_BOOKADAPTERDETAILCHAPTER = 11;

  /**
   * Values 12 to 20 are unused between this constant and LAYOUT_BOOKADAPTERDETAILCHAPTER at 11.
   * The gap does not matter, because dispatch depends only on a value's range and not on ids being
   * contiguous.
   */
  private static final int LAYOUT_BOOKLISTACTIVITYNAVHOST = 21;

  private static final int LAYOUT_BOOKLISTDETAILNAVHOST = 22;

  private static final int LAYOUT_BOOKSHELFADAPTER = 23;

  private static final int LAYOUT_CHANGEBEFORFRAGMENT = 24;

  private static final int LAYOUT_EDITUSERINFOFRAGMENT = 25;

  private static final int LAYOUT_FEEDBACKBOOKACTIVITY = 26;

  private static final int LAYOUT_FOOTSTEPACTIVITYNAVHOST = 27;

  private static final int LAYOUT_FRISTBINDPHONEFRAGMENT = 28;

  private static final int LAYOUT_ITEMNEWBOOKSHELFTOP = 31;

  private static final int LAYOUT_MINEADAPTERBOOKLISTBOOKS = 32;

  private static final int LAYOUT_MINEFRAGMENT = 34;

  private static final int LAYOUT_MINEFRAGMENTBOOKLISTADDBOOK = 35;

  private static final int LAYOUT_MINEFRAGMENTBOOKLISTDETAIL = 36;

  private static final int LAYOUT_MINEFRAGMENTBOOKLISTEDIT = 37;

  private static final int LAYOUT_MINEFRAGMENTBOOKLISTSHELF = 39;

  private static final int LAYOUT_MINEFRAGMENTFOOTSTEPTITLE = 40;

  private static final int LAYOUT_NEWBINDPHONEFRAGMENT = 42;

  private static final int LAYOUT_NEWBOOKADAPTER = 43;

  private static final int LAYOUT_NEWBOOKFRAGMENTDETAIL = 44;

  private static final int LAYOUT_NEWBOOKSHELFFRAGMENT = 47;

  private static final int LAYOUT_NEWBOOKSHELFFRAGMENTEDIT = 48;

  /**
   * This is the highest id that reaches the first block method: (49 - 1) / 50 = 0, so its case
   * must stay in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_NEWBOTTOMBOOKSHELFADAPTER = 49;

  /**
   * This is the lowest id routed to the second block method: (51 - 1) / 50 = 1. Its case would be
   * ignored if it sat in internalGetViewDataBinding0, and the call would return null.
   */
  private static final int LAYOUT_NEWMOREFRAGMENT = 51;

  private static final int LAYOUT_READERADAPTERBOOKMARKER = 52;

  private static final int LAYOUT_ROOTACTIVITYMAINNAVHOST = 53;

  private static final int LAYOUT_ROOTFRAGMENTMAIN = 54;

  private static final int LAYOUT_SEARCHACTIVITYNAVHOST = 55;

  private static final int LAYOUT_SEARCHADAPTERHOTWORDSNEW = 57;

  private static final int LAYOUT_SEARCHADAPTERRESULTWORDS = 58;

  private static final int LAYOUT_SEARCHFRAGMENT = 59;

  /**
   * This is the highest id in use; (61 - 1) / 50 = 1. An id of 101 or more would give 2, which the
   * switch in getDataBinder does not handle, so that layout would silently yield null.
   */
  private static final int LAYOUT_USERINFOACTIVITYNAVHOST = 61;

  /**
   * Maps R.layout resource ids to internal ids. SparseIntArray.get returns 0 for a missing key, so
   * 0 means "not a layout of this module". That is why internal ids start at 1 and getDataBinder
   * tests for a value above 0. The 61 passed in is only an initial capacity hint; the static block
   * adds 41 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(61);

  static {
    // Runs once, when the class is initialized, so the table is full before any getDataBinder call
    // reads it. Each value must be the constant whose case builds that layout's binding. A wrong
    // value sends the view to another case, whose tag check then throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.activity_book_shelf_edit, LAYOUT_ACTIVITYBOOKSHELFEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.activity_new_login, LAYOUT_ACTIVITYNEWLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.activity_new_phone_login, LAYOUT_ACTIVITYNEWPHONELOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.activity_test, LAYOUT_ACTIVITYTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.author_book_adapter, LAYOUT_AUTHORBOOKADAPTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.author_detaile_fragment, LAYOUT_AUTHORDETAILEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.base_activity_webview_with_title, LAYOUT_BASEACTIVITYWEBVIEWWITHTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.base_fragment_webview_with_title, LAYOUT_BASEFRAGMENTWEBVIEWWITHTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.book_activity_book_detail, LAYOUT_BOOKACTIVITYBOOKDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.book_adapter_detail_chapter, LAYOUT_BOOKADAPTERDETAILCHAPTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.book_list_activity_nav_host, LAYOUT_BOOKLISTACTIVITYNAVHOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.book_list_detail_nav_host, LAYOUT_BOOKLISTDETAILNAVHOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.bookshelf_adapter, LAYOUT_BOOKSHELFADAPTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.change_befor_fragment, LAYOUT_CHANGEBEFORFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.edituserinfo_fragment, LAYOUT_EDITUSERINFOFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.feedback_book_activity, LAYOUT_FEEDBACKBOOKACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.footstep_activity_nav_host, LAYOUT_FOOTSTEPACTIVITYNAVHOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.frist_bind_phone_fragment, LAYOUT_FRISTBINDPHONEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.item_new_bookshelf_top, LAYOUT_ITEMNEWBOOKSHELFTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.mine_adapter_book_list_books, LAYOUT_MINEADAPTERBOOKLISTBOOKS);
        // For example, R.layout.mine_fragment maps to 34. 34 is below 51, so the layout is handled
        // by internalGetViewDataBinding0.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.mine_fragment_book_list_add_book, LAYOUT_MINEFRAGMENTBOOKLISTADDBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.mine_fragment_book_list_detail, LAYOUT_MINEFRAGMENTBOOKLISTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.mine_fragment_book_list_edit, LAYOUT_MINEFRAGMENTBOOKLISTEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.mine_fragment_book_list_shelf, LAYOUT_MINEFRAGMENTBOOKLISTSHELF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.mine_fragment_footstep_title, LAYOUT_MINEFRAGMENTFOOTSTEPTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.new_bind_phone_fragment, LAYOUT_NEWBINDPHONEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.new_book_adapter, LAYOUT_NEWBOOKADAPTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.new_book_fragment_detail, LAYOUT_NEWBOOKFRAGMENTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.new_bookshelf_fragment, LAYOUT_NEWBOOKSHELFFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.new_bookshelf_fragment_edit, LAYOUT_NEWBOOKSHELFFRAGMENTEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.new_bottom_bookshelf_adapter, LAYOUT_NEWBOTTOMBOOKSHELFADAPTER);
        // This is the first entry whose internal id, 51, is handled by
        // internalGetViewDataBinding1. The remaining entries below it are handled there as well.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.new_more_fragment, LAYOUT_NEWMOREFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.reader_adapter_book_marker, LAYOUT_READERADAPTERBOOKMARKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.root_activity_main_nav_host, LAYOUT_ROOTACTIVITYMAINNAVHOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.root_fragment_main, LAYOUT_ROOTFRAGMENTMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.search_activity_nav_host, LAYOUT_SEARCHACTIVITYNAVHOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.search_adapter_hot_words_new, LAYOUT_SEARCHADAPTERHOTWORDSNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.search_adapter_result_words, LAYOUT_SEARCHADAPTERRESULTWORDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrador.wanzi.R.layout.userinfo_activity_nav_host, LAYOUT_USERINFOACTIVITYNAVHOST);
  }

  /**
   * Handles internal ids 1 to 50. Each case compares the tag to the literal "layout/<name>_0" by
   * calling equals on the literal. A tag that is not a String therefore just fails the comparison
   * instead of causing a cast error. On a match, the case constructs the binding for that layout
   * with the given component and view. On a mismatch, it throws and names both the layout and the
   * tag it received.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYBOOKSHELFEDIT: {
        // Example: a view tagged "layout/activity_book_shelf_edit_0" gets an
        // ActivityBookShelfEditBindingImpl. A view tagged "layout/activity_test_0" arriving here
        // throws IllegalArgumentException, with that tag in the message.
        if ("layout/activity_book_shelf_edit_0".equals(tag)) {
          return new ActivityBookShelfEditBindingImpl(component, view);
        }
        // Throwing here, instead of breaking out, keeps a known layout with the wrong tag from
        // reaching the null return below. Callers therefore see null only for ids that have no
        // case.
        throw new IllegalArgumentException("The tag for activity_book_shelf_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWLOGIN: {
        if ("layout/activity_new_login_0".equals(tag)) {
          return new ActivityNewLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWPHONELOGIN: {
        if ("layout/activity_new_phone_login_0".equals(tag)) {
          return new ActivityNewPhoneLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_phone_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEST: {
        if ("layout/activity_test_0".equals(tag)) {
          return new ActivityTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHORBOOKADAPTER: {
        if ("layout/author_book_adapter_0".equals(tag)) {
          return new AuthorBookAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for author_book_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHORDETAILEFRAGMENT: {
        if ("layout/author_detaile_fragment_0".equals(tag)) {
          return new AuthorDetaileFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for author_detaile_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEACTIVITYWEBVIEWWITHTITLE: {
        if ("layout/base_activity_webview_with_title_0".equals(tag)) {
          return new BaseActivityWebviewWithTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_activity_webview_with_title is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEFRAGMENTWEBVIEWWITHTITLE: {
        if ("layout/base_fragment_webview_with_title_0".equals(tag)) {
          return new BaseFragmentWebviewWithTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_fragment_webview_with_title is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKACTIVITYBOOKDETAIL: {
        if ("layout/book_activity_book_detail_0".equals(tag)) {
          return new BookActivityBookDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for book_activity_book_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKADAPTERDETAILCHAPTER: {
        if ("layout/book_adapter_detail_chapter_0".equals(tag)) {
          return new BookAdapterDetailChapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for book_adapter_detail_chapter is invalid. Received: " + tag);
      }
      // This case is numbered 21 while the case above it is 11. The switch matches by value, so
      // the gap needs no filler cases.
      case  LAYOUT_BOOKLISTACTIVITYNAVHOST: {
        if ("layout/book_list_activity_nav_host_0".equals(tag)) {
          return new BookListActivityNavHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for book_list_activity_nav_host is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKLISTDETAILNAVHOST: {
        if ("layout/book_list_detail_nav_host_0".equals(tag)) {
          return new BookListDetailNavHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for book_list_detail_nav_host is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKSHELFADAPTER: {
        if ("layout/bookshelf_adapter_0".equals(tag)) {
          return new BookshelfAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bookshelf_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANGEBEFORFRAGMENT: {
        if ("layout/change_befor_fragment_0".equals(tag)) {
          return new ChangeBeforFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_befor_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITUSERINFOFRAGMENT: {
        if ("layout/edituserinfo_fragment_0".equals(tag)) {
          return new EdituserinfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edituserinfo_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FEEDBACKBOOKACTIVITY: {
        if ("layout/feedback_book_activity_0".equals(tag)) {
          return new FeedbackBookActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for feedback_book_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FOOTSTEPACTIVITYNAVHOST: {
        if ("layout/footstep_activity_nav_host_0".equals(tag)) {
          return new FootstepActivityNavHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for footstep_activity_nav_host is invalid. Received: " + tag);
      }
      case  LAYOUT_FRISTBINDPHONEFRAGMENT: {
        if ("layout/frist_bind_phone_fragment_0".equals(tag)) {
          return new FristBindPhoneFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frist_bind_phone_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWBOOKSHELFTOP: {
        if ("layout/item_new_bookshelf_top_0".equals(tag)) {
          return new ItemNewBookshelfTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_bookshelf_top is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEADAPTERBOOKLISTBOOKS: {
        if ("layout/mine_adapter_book_list_books_0".equals(tag)) {
          return new MineAdapterBookListBooksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_adapter_book_list_books is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEFRAGMENT: {
        if ("layout/mine_fragment_0".equals(tag)) {
          return new MineFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEFRAGMENTBOOKLISTADDBOOK: {
        if ("layout/mine_fragment_book_list_add_book_0".equals(tag)) {
          return new MineFragmentBookListAddBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_fragment_book_list_add_book is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEFRAGMENTBOOKLISTDETAIL: {
        if ("layout/mine_fragment_book_list_detail_0".equals(tag)) {
          return new MineFragmentBookListDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_fragment_book_list_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEFRAGMENTBOOKLISTEDIT: {
        if ("layout/mine_fragment_book_list_edit_0".equals(tag)) {
          return new MineFragmentBookListEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_fragment_book_list_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEFRAGMENTBOOKLISTSHELF: {
        if ("layout/mine_fragment_book_list_shelf_0".equals(tag)) {
          return new MineFragmentBookListShelfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_fragment_book_list_shelf is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEFRAGMENTFOOTSTEPTITLE: {
        if ("layout/mine_fragment_footstep_title_0".equals(tag)) {
          return new MineFragmentFootstepTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_fragment_footstep_title is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWBINDPHONEFRAGMENT: {
        if ("layout/new_bind_phone_fragment_0".equals(tag)) {
          return new NewBindPhoneFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_bind_phone_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWBOOKADAPTER: {
        if ("layout/new_book_adapter_0".equals(tag)) {
          return new NewBookAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_book_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWBOOKFRAGMENTDETAIL: {
        if ("layout/new_book_fragment_detail_0".equals(tag)) {
          return new NewBookFragmentDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_book_fragment_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWBOOKSHELFFRAGMENT: {
        if ("layout/new_bookshelf_fragment_0".equals(tag)) {
          return new NewBookshelfFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_bookshelf_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWBOOKSHELFFRAGMENTEDIT: {
        if ("layout/new_bookshelf_fragment_edit_0".equals(tag)) {
          return new NewBookshelfFragmentEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_bookshelf_fragment_edit is invalid. Received: " + tag);
      }
      // This is the last case in this method, with internal id 49. The cases for the ids from 51
      // upward live in internalGetViewDataBinding1.
      case  LAYOUT_NEWBOTTOMBOOKSHELFADAPTER: {
        if ("layout/new_bottom_bookshelf_adapter_0".equals(tag)) {
          return new NewBottomBookshelfAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_bottom_bookshelf_adapter is invalid. Received: " + tag);
      }
    }
    // Reached only when the internal id in the range 1 to 50 has no case, such as 2 or 12. The
    // lookup table never produces these values.
    return null;
  }

  /**
   * Handles internal ids 51 to 100, using the same tag check as internalGetViewDataBinding0. The
   * string literals here must be character-for-character equal to the keys in InnerLayoutIdLookup.
   * Otherwise getLayoutId and this method disagree about which tag belongs to the layout.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_NEWMOREFRAGMENT: {
        if ("layout/new_more_fragment_0".equals(tag)) {
          return new NewMoreFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_more_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_READERADAPTERBOOKMARKER: {
        if ("layout/reader_adapter_book_marker_0".equals(tag)) {
          return new ReaderAdapterBookMarkerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for reader_adapter_book_marker is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOTACTIVITYMAINNAVHOST: {
        if ("layout/root_activity_main_nav_host_0".equals(tag)) {
          return new RootActivityMainNavHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for root_activity_main_nav_host is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOTFRAGMENTMAIN: {
        if ("layout/root_fragment_main_0".equals(tag)) {
          return new RootFragmentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for root_fragment_main is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHACTIVITYNAVHOST: {
        if ("layout/search_activity_nav_host_0".equals(tag)) {
          return new SearchActivityNavHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_activity_nav_host is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHADAPTERHOTWORDSNEW: {
        if ("layout/search_adapter_hot_words_new_0".equals(tag)) {
          return new SearchAdapterHotWordsNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_adapter_hot_words_new is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHADAPTERRESULTWORDS: {
        if ("layout/search_adapter_result_words_0".equals(tag)) {
          return new SearchAdapterResultWordsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_adapter_result_words is invalid. Received: " + tag);
      }
      // Internal id 59 reaches this method because (59 - 1) / 50 = 1. The check passes only for
      // the tag "layout/search_fragment_0".
      case  LAYOUT_SEARCHFRAGMENT: {
        if ("layout/search_fragment_0".equals(tag)) {
          return new SearchFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_USERINFOACTIVITYNAVHOST: {
        if ("layout/userinfo_activity_nav_host_0".equals(tag)) {
          return new UserinfoActivityNavHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for userinfo_activity_nav_host is invalid. Received: " + tag);
      }
    }
    // Reached only for ids in the range 51 to 100 that have no case, such as 56 or 60.
    return null;
  }

  /**
   * Steps are lookup, then tag check, then dispatch by range. A resource id unknown to this module
   * returns null without reading the view's tag. For a known layout, a missing tag throws
   * RuntimeException before dispatch. A present but wrong tag throws IllegalArgumentException
   * inside the block method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The lookup returns 0 for any resource id not put in the static block, including ids that
    // belong to other modules' layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // This check separates a view that carries no tag from one whose tag belongs to another
      // layout. Each case produces a different exception.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups ids into blocks of 50. For example, id 1 gives 0 / 50 = 0, id 50
      // gives 49 / 50 = 0 and id 54 gives 53 / 50 = 1. Ids that map to 0 go to
      // internalGetViewDataBinding0; ids that map to 1 go to internalGetViewDataBinding1.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned both for unknown layouts and when the block index is neither 0 nor 1.
    return null;
  }

  /**
   * Variant for a layout given as several root views. A null or empty array returns null at once.
   * For a layout known to this module, it checks the tag of views[0] only and throws if it is
   * missing. The method contains no switch, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element is checked, so views after it are never read here. A null views[0]
      // throws NullPointerException.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the lookup in getDataBinder: it turns a tag string into an R.layout resource id,
   * with 0 meaning "unknown". A null tag returns 0 before InnerLayoutIdLookup is touched, so that
   * holder class is not initialized by such a call.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initializes InnerLayoutIdLookup and fills its map. For example,
    // "layout/mine_fragment_0" yields R.layout.mine_fragment, while "layout/mine_fragment_1"
    // yields null and then 0, because every key ends in "_0".
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Testing for null before returning prevents the NullPointerException that auto-unboxing a
    // missing entry would cause.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name. Ids 0 to 13 return the names put in InnerBrLookup;
   * any other id returns null, because SparseArray.get returns null for a missing key. For
   * example, 8 gives "isNight" and 14 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list and three new mapper instances on each call. The list holds the androidx
   * base-adapter mapper, then the com.chad.library mapper, then the com.ixnovan.base mapper. The
   * capacity of 3 matches the number of entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.ixnovan.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table in its own nested class. Java initializes a nested class on first
   * use, so the table is built only when convertBrIdToString first reads sKeys, not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * The 14 passed in is an initial capacity hint; the static block fills exactly the ids 0 to
     * 13.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Id 0 maps to "_all". The entries from id 1 onward run in alphabetical order of name, so a
      // new name inserted in the middle shifts the ids after it.
      sKeys.put(0, "_all");
      sKeys.put(1, "book");
      sKeys.put(2, "bookChapters");
      sKeys.put(3, "bookDetail");
      sKeys.put(4, "books");
      sKeys.put(5, "bookshelf");
      sKeys.put(6, "chapterContent");
      sKeys.put(7, "handler");
      sKeys.put(8, "isNight");
      sKeys.put(9, "marker");
      sKeys.put(10, "position");
      sKeys.put(11, "searchResultnew");
      sKeys.put(12, "transformations");
      sKeys.put(13, "words");
    }
  }

  /**
   * Holds the tag-to-resource map in a nested class that is initialized on first use, the same way
   * as InnerBrLookup. It supports a round trip: getLayoutId on a tag gives a resource id, and
   * getDataBinder with that id and a view carrying the same tag builds the binding.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The HashMap capacity of 61 is rounded to 64 internally, which with the default load factor
     * allows 48 entries before resizing. The 41 entries below fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(61);

    static {
      // Each key is the exact literal that the matching switch case compares against. Each value
      // is the same resource id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, which keeps the three
      // tables consistent.
      sKeys.put("layout/activity_book_shelf_edit_0", com.dalrador.wanzi.R.layout.activity_book_shelf_edit);
      sKeys.put("layout/activity_new_login_0", com.dalrador.wanzi.R.layout.activity_new_login);
      sKeys.put("layout/activity_new_phone_login_0", com.dalrador.wanzi.R.layout.activity_new_phone_login);
      sKeys.put("layout/activity_test_0", com.dalrador.wanzi.R.layout.activity_test);
      sKeys.put("layout/author_book_adapter_0", com.dalrador.wanzi.R.layout.author_book_adapter);
      sKeys.put("layout/author_detaile_fragment_0", com.dalrador.wanzi.R.layout.author_detaile_fragment);
      sKeys.put("layout/base_activity_webview_with_title_0", com.dalrador.wanzi.R.layout.base_activity_webview_with_title);
      sKeys.put("layout/base_fragment_webview_with_title_0", com.dalrador.wanzi.R.layout.base_fragment_webview_with_title);
      sKeys.put("layout/book_activity_book_detail_0", com.dalrador.wanzi.R.layout.book_activity_book_detail);
      sKeys.put("layout/book_adapter_detail_chapter_0", com.dalrador.wanzi.R.layout.book_adapter_detail_chapter);
      sKeys.put("layout/book_list_activity_nav_host_0", com.dalrador.wanzi.R.layout.book_list_activity_nav_host);
      sKeys.put("layout/book_list_detail_nav_host_0", com.dalrador.wanzi.R.layout.book_list_detail_nav_host);
      sKeys.put("layout/bookshelf_adapter_0", com.dalrador.wanzi.R.layout.bookshelf_adapter);
      sKeys.put("layout/change_befor_fragment_0", com.dalrador.wanzi.R.layout.change_befor_fragment);
      sKeys.put("layout/edituserinfo_fragment_0", com.dalrador.wanzi.R.layout.edituserinfo_fragment);
      sKeys.put("layout/feedback_book_activity_0", com.dalrador.wanzi.R.layout.feedback_book_activity);
      sKeys.put("layout/footstep_activity_nav_host_0", com.dalrador.wanzi.R.layout.footstep_activity_nav_host);
      sKeys.put("layout/frist_bind_phone_fragment_0", com.dalrador.wanzi.R.layout.frist_bind_phone_fragment);
      sKeys.put("layout/item_new_bookshelf_top_0", com.dalrador.wanzi.R.layout.item_new_bookshelf_top);
      sKeys.put("layout/mine_adapter_book_list_books_0", com.dalrador.wanzi.R.layout.mine_adapter_book_list_books);
      sKeys.put("layout/mine_fragment_0", com.dalrador.wanzi.R.layout.mine_fragment);
      sKeys.put("layout/mine_fragment_book_list_add_book_0", com.dalrador.wanzi.R.layout.mine_fragment_book_list_add_book);
      sKeys.put("layout/mine_fragment_book_list_detail_0", com.dalrador.wanzi.R.layout.mine_fragment_book_list_detail);
      sKeys.put("layout/mine_fragment_book_list_edit_0", com.dalrador.wanzi.R.layout.mine_fragment_book_list_edit);
      sKeys.put("layout/mine_fragment_book_list_shelf_0", com.dalrador.wanzi.R.layout.mine_fragment_book_list_shelf);
      sKeys.put("layout/mine_fragment_footstep_title_0", com.dalrador.wanzi.R.layout.mine_fragment_footstep_title);
      sKeys.put("layout/new_bind_phone_fragment_0", com.dalrador.wanzi.R.layout.new_bind_phone_fragment);
      sKeys.put("layout/new_book_adapter_0", com.dalrador.wanzi.R.layout.new_book_adapter);
      sKeys.put("layout/new_book_fragment_detail_0", com.dalrador.wanzi.R.layout.new_book_fragment_detail);
      sKeys.put("layout/new_bookshelf_fragment_0", com.dalrador.wanzi.R.layout.new_bookshelf_fragment);
      sKeys.put("layout/new_bookshelf_fragment_edit_0", com.dalrador.wanzi.R.layout.new_bookshelf_fragment_edit);
      sKeys.put("layout/new_bottom_bookshelf_adapter_0", com.dalrador.wanzi.R.layout.new_bottom_bookshelf_adapter);
      sKeys.put("layout/new_more_fragment_0", com.dalrador.wanzi.R.layout.new_more_fragment);
      sKeys.put("layout/reader_adapter_book_marker_0", com.dalrador.wanzi.R.layout.reader_adapter_book_marker);
      sKeys.put("layout/root_activity_main_nav_host_0", com.dalrador.wanzi.R.layout.root_activity_main_nav_host);
      sKeys.put("layout/root_fragment_main_0", com.dalrador.wanzi.R.layout.root_fragment_main);
      sKeys.put("layout/search_activity_nav_host_0", com.dalrador.wanzi.R.layout.search_activity_nav_host);
      sKeys.put("layout/search_adapter_hot_words_new_0", com.dalrador.wanzi.R.layout.search_adapter_hot_words_new);
      sKeys.put("layout/search_adapter_result_words_0", com.dalrador.wanzi.R.layout.search_adapter_result_words);
      sKeys.put("layout/search_fragment_0", com.dalrador.wanzi.R.layout.search_fragment);
      sKeys.put("layout/userinfo_activity_nav_host_0", com.dalrador.wanzi.R.layout.userinfo_activity_nav_host);
    }
  }
}
