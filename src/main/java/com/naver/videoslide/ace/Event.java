/*
 * Lists every analytics event as a fixed triple of screen, category and action. AceClient sends
 * screen as sn, category as e_cat and action as e_act, and logs them joined by dots.
 */
package com.naver.videoslide.ace;

public enum Event {
    /**
     * For example, PLAYER_BTN_SOUND sends sn=player, e_cat=btn and e_act=sound, and is logged as
     * player.btn.sound.
     */
    LOADING_SCREENVIEW_SCREEN("loading", "screen_view", "screen"),

    /**
     * Player events are split into navi (navigation, including skim thumbnails), screen_view and
     * btn (button taps).
     */
    PLAYER_NAVI_SHOW("player", "navi", "show"),
    PLAYER_NAVI_LASTPAGE("player", "navi", "last_page"),
    PLAYER_SCREENVIEW_SCREEN("player", "screen_view", "screen"),
    PLAYER_BTN_BACKBTN("player", "btn", "backbtn"),
    PLAYER_BTN_SEARCH("player", "btn", "search"),
    PLAYER_BTN_CHAPTER("player", "btn", "chapter"),
    PLAYER_BTN_MORE("player", "btn","more"),
    PLAYER_BTN_SOUND("player", "btn", "sound"),
    PLAYER_BTN_AUTOPLAY("player", "btn", "autoplay"),
    PLAYER_BTN_SKIM("player", "btn", "skim"),
    PLAYER_BTN_REPLAY("player", "btn", "replay"),
    PLAYER_NAVI_CLICKPREVIOUS("player", "navi", "click_previous"),
    PLAYER_NAVI_CLICKNEXT("player", "navi", "click_next"),
    PLAYER_NAVI_SWIPEPREVIOUS("player", "navi", "swipe_previous"),
    PLAYER_NAVI_SWIPENEXT("player", "navi", "swipe_next"),
    PLAYER_NAVI_CLICKSKIMTHUMB("player", "navi", "click_skim_thumb"),
    PLAYER_NAVI_SWIPESKIMTHUMB("player", "navi", "swipe_skim_thumb"),
    PLAYER_BTN_SUBTITLE("player", "btn", "subtitle"),

    /**
     * Search and chapter screens reuse the actions init_page and cancel, so the screen value tells
     * them apart.
     */
    SEARCH_SCREENVIEW_INITPAGE("search", "screen_view", "init_page"),
    SEARCH_SCREENVIEW_RESULTPAGE("search", "screen_view", "result_page"),
    SEARCH_BTN_CANCEL("search", "btn", "cancel"),
    SEARCH_BTN_SEARCHDONE("search", "btn", "search_done"),
    SEARCH_NAVI_SEARCHSELECTPAGE("search", "navi", "search_select_page"),

    CHAPTER_SCREENVIEW_INITPAGE("chapter", "screen_view", "init_page"),
    CHAPTER_BTN_CANCEL("chapter", "btn", "cancel"),
    CHAPTER_NAVI_CHAPTERSELECTPAGE("chapter", "navi", "chapter_select_page")
    ;

    String screen;
    String category;
    String action;

    /**
     * Values are set once per constant at class load and are only read through the getters.
     */
    Event(String screen, String category, String action) {
        this.screen = screen;
        this.category = category;
        this.action = action;
    }

    public String getScreen() {
        return screen;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }
}
