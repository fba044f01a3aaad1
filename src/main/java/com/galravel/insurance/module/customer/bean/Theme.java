/*
 * Holds a theme as plain string values: one colour at the top level plus four nested holder types.
 * Nothing is computed or validated. Each setter stores the value or reference it gets, and each
 * getter returns it, null until set. Each toString prints its fields with strings in single quotes
 * and nested objects through their own toString.
 */
package com.galravel.insurance.module.customer.bean;

/**
 * 主题对象
 */

public class Theme {
    /**
     * Kept as given, with no check on its format.
     */
    private String            color;
    private LogoBean          logo;
    private WorklogStoneBean  worklogStone;
    private ThemeStoneBean    themeStone;
    private BackgroundColor backgroundColor;

    /**
     * Prints color, logo, worklogStone and themeStone. An unset member appears as null.
     * backgroundColor is not part of this text.
     */
    @Override
    public String toString() {
        return "Theme{" +
                "color='" + color + '\'' +
                ", logo=" + logo +
                ", worklogStone=" + worklogStone +
                ", themeStone=" + themeStone +
                '}';
    }

    /**
     * Returns the held object itself, so edits made through its setters change this Theme.
     */
    public BackgroundColor getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Stores the reference as given, so later changes to that object show through this Theme.
     */
    public void setBackgroundColor(BackgroundColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Four colour strings. Its fields have package access, so classes in this package can read or
     * write them without the accessors.
     */
    public static class BackgroundColor{
        String statusBgColor;//TitleBar底色

        /**
         * Stored without any parsing, like the other three values.
         */
        String textColor;

        String endColor;     //渐变效果的结束颜色

        String startColor;   //渐变效果的起始颜色

        /**
         * Each getter in this class returns null until the matching setter or a direct field write
         * in this package sets it.
         */
        public String getStatusBgColor() {
            return statusBgColor;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getEndColor() {
            return endColor;
        }

        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }

        public String getStartColor() {
            return startColor;
        }

        public void setStartColor(String startColor) {
            this.startColor = startColor;
        }

        /**
         * Prints endColor, startColor, textColor and statusBgColor in that order, which differs
         * from the declaration order. Unset values print as the text null inside quotes.
         */
        @Override
        public String toString() {
            return "BackgroundColor{" +
                    "endColor='" + endColor + '\'' +
                    ", startColor='" + startColor + '\'' +
                    ", textColor='" + textColor + '\'' +
                    ", statusBgColor='" + statusBgColor + '\'' +
                    '}';
        }
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns the held LogoBean itself, not a copy, so setHeader_logo on it changes this theme.
     */
    public LogoBean getLogo() {
        return logo;
    }

    /**
     * A null argument clears the logo. toString then prints logo=null.
     */
    public void setLogo(LogoBean logo) {
        this.logo = logo;
    }

    public WorklogStoneBean getWorklogStone() {
        return worklogStone;
    }

    public void setWorklogStone(WorklogStoneBean worklogStone) {
        this.worklogStone = worklogStone;
    }

    public ThemeStoneBean getThemeStone() {
        return themeStone;
    }

    public void setThemeStone(ThemeStoneBean themeStone) {
        this.themeStone = themeStone;
    }

    /**
     * Wraps one string, header_logo. The underscore names are kept as they are in the accessors.
     */
    public static class LogoBean {
        private String header_logo;

        public String getHeader_logo() {
            return header_logo;
        }

        public void setHeader_logo(String header_logo) {
            this.header_logo = header_logo;
        }

        @Override
        public String toString() {
            return "LogoBean{" +
                    "header_logo='" + header_logo + '\'' +
                    '}';
        }
    }

    /**
     * Holds 23 string fields with no defaults and no checks, each with a plain getter and setter.
     * Its icon_phone is independent of the ThemeStoneBean field of the same name, so setting one
     * leaves the other unchanged.
     */
    public static class WorklogStoneBean {
        private String icon_call_phone;
        private String img_line;
        private String icon_del_label;
        private String icon_baifang;
        private String icon_phonetics;
        private String icon_add_labelgroup;
        private String icon_full_select;
        private String icon_bei;
        private String icon_addworklog;
        private String icon_customer;
        private String icon_label_add;
        private String icon_biao;
        private String icon_shenri;
        private String icon_cir_green;
        private String icon_cir_purple;
        private String icon_cir_blue;
        private String icon_phone;
        private String icon_guanzhu;
        private String icon_full_gz;
        private String bg_search_empty;
        private String icon_saomiao;
        private String icon_tianjia;
        private String icon_dianhua;


        /**
         * Like every accessor in this class, this returns or stores the string as given, null
         * included.
         */
        public String getIcon_call_phone() {
            return icon_call_phone;
        }

        public void setIcon_call_phone(String icon_call_phone) {
            this.icon_call_phone = icon_call_phone;
        }

        public String getImg_line() {
            return img_line;
        }

        public void setImg_line(String img_line) {
            this.img_line = img_line;
        }

        public String getIcon_del_label() {
            return icon_del_label;
        }

        public void setIcon_del_label(String icon_del_label) {
            this.icon_del_label = icon_del_label;
        }

        public String getIcon_baifang() {
            return icon_baifang;
        }

        public void setIcon_baifang(String icon_baifang) {
            this.icon_baifang = icon_baifang;
        }

        public String getIcon_phonetics() {
            return icon_phonetics;
        }

        public void setIcon_phonetics(String icon_phonetics) {
            this.icon_phonetics = icon_phonetics;
        }

        public String getIcon_add_labelgroup() {
            return icon_add_labelgroup;
        }

        public void setIcon_add_labelgroup(String icon_add_labelgroup) {
            this.icon_add_labelgroup = icon_add_labelgroup;
        }

        public String getIcon_full_select() {
            return icon_full_select;
        }

        public void setIcon_full_select(String icon_full_select) {
            this.icon_full_select = icon_full_select;
        }

        public String getIcon_bei() {
            return icon_bei;
        }

        public void setIcon_bei(String icon_bei) {
            this.icon_bei = icon_bei;
        }

        public String getIcon_addworklog() {
            return icon_addworklog;
        }

        public void setIcon_addworklog(String icon_addworklog) {
            this.icon_addworklog = icon_addworklog;
        }

        public String getIcon_customer() {
            return icon_customer;
        }

        public void setIcon_customer(String icon_customer) {
            this.icon_customer = icon_customer;
        }

        public String getIcon_label_add() {
            return icon_label_add;
        }

        public void setIcon_label_add(String icon_label_add) {
            this.icon_label_add = icon_label_add;
        }

        public String getIcon_biao() {
            return icon_biao;
        }

        public void setIcon_biao(String icon_biao) {
            this.icon_biao = icon_biao;
        }

        public String getIcon_shenri() {
            return icon_shenri;
        }

        public void setIcon_shenri(String icon_shenri) {
            this.icon_shenri = icon_shenri;
        }

        public String getIcon_cir_green() {
            return icon_cir_green;
        }

        public void setIcon_cir_green(String icon_cir_green) {
            this.icon_cir_green = icon_cir_green;
        }

        public String getIcon_cir_purple() {
            return icon_cir_purple;
        }

        public void setIcon_cir_purple(String icon_cir_purple) {
            this.icon_cir_purple = icon_cir_purple;
        }

        public String getIcon_cir_blue() {
            return icon_cir_blue;
        }

        public void setIcon_cir_blue(String icon_cir_blue) {
            this.icon_cir_blue = icon_cir_blue;
        }

        public String getIcon_phone() {
            return icon_phone;
        }

        public void setIcon_phone(String icon_phone) {
            this.icon_phone = icon_phone;
        }

        public String getIcon_guanzhu() {
            return icon_guanzhu;
        }

        public void setIcon_guanzhu(String icon_guanzhu) {
            this.icon_guanzhu = icon_guanzhu;
        }

        public String getIcon_full_gz() {
            return icon_full_gz;
        }

        public void setIcon_full_gz(String icon_full_gz) {
            this.icon_full_gz = icon_full_gz;
        }

        public String getBg_search_empty() {
            return bg_search_empty;
        }

        public void setBg_search_empty(String bg_search_empty) {
            this.bg_search_empty = bg_search_empty;
        }

        public String getIcon_saomiao() {
            return icon_saomiao;
        }

        public void setIcon_saomiao(String icon_saomiao) {
            this.icon_saomiao = icon_saomiao;
        }

        public String getIcon_tianjia() {
            return icon_tianjia;
        }

        public void setIcon_tianjia(String icon_tianjia) {
            this.icon_tianjia = icon_tianjia;
        }

        public String getIcon_dianhua() {
            return icon_dianhua;
        }

        public void setIcon_dianhua(String icon_dianhua) {
            this.icon_dianhua = icon_dianhua;
        }

        /**
         * Prints all 23 fields in declaration order, each in single quotes. String concatenation
         * turns a null field into the text null, so an unset value shows as 'null'.
         */
        @Override
        public String toString() {
            return "WorklogStoneBean{" +
                    "icon_call_phone='" + icon_call_phone + '\'' +
                    ", img_line='" + img_line + '\'' +
                    ", icon_del_label='" + icon_del_label + '\'' +
                    ", icon_baifang='" + icon_baifang + '\'' +
                    ", icon_phonetics='" + icon_phonetics + '\'' +
                    ", icon_add_labelgroup='" + icon_add_labelgroup + '\'' +
                    ", icon_full_select='" + icon_full_select + '\'' +
                    ", icon_bei='" + icon_bei + '\'' +
                    ", icon_addworklog='" + icon_addworklog + '\'' +
                    ", icon_customer='" + icon_customer + '\'' +
                    ", icon_label_add='" + icon_label_add + '\'' +
                    ", icon_biao='" + icon_biao + '\'' +
                    ", icon_shenri='" + icon_shenri + '\'' +
                    ", icon_cir_green='" + icon_cir_green + '\'' +
                    ", icon_cir_purple='" + icon_cir_purple + '\'' +
                    ", icon_cir_blue='" + icon_cir_blue + '\'' +
                    ", icon_phone='" + icon_phone + '\'' +
                    ", icon_guanzhu='" + icon_guanzhu + '\'' +
                    ", icon_full_gz='" + icon_full_gz + '\'' +
                    ", bg_search_empty='" + bg_search_empty + '\'' +
                    ", icon_saomiao='" + icon_saomiao + '\'' +
                    ", icon_tianjia='" + icon_tianjia + '\'' +
                    ", icon_dianhua='" + icon_dianhua + '\'' +
                    '}';
        }
    }

    /**
     * Holds 11 string fields, following the same pattern: no defaults, no checks and plain
     * accessors. Every getter returns null until its setter runs.
     */
    public static class ThemeStoneBean {
        private String icon_friend_add;
        private String main_bg;
        private String icon_summary;
        private String icon_phone;
        private String detail_bg;
        private String icon_friend_summary;
        private String banner;
        private String icon_date;
        private String icon_month;
        private String selected;
        private String empty;


        /**
         * Returns the stored string unchanged. The remaining getters in this class behave the same
         * way.
         */
        public String getIcon_friend_add() {
            return icon_friend_add;
        }

        /**
         * Stores the string as given, null included. The remaining setters in this class behave
         * the same way.
         */
        public void setIcon_friend_add(String icon_friend_add) {
            this.icon_friend_add = icon_friend_add;
        }

        public String getMain_bg() {
            return main_bg;
        }

        public void setMain_bg(String main_bg) {
            this.main_bg = main_bg;
        }

        public String getIcon_summary() {
            return icon_summary;
        }

        public void setIcon_summary(String icon_summary) {
            this.icon_summary = icon_summary;
        }

        public String getIcon_phone() {
            return icon_phone;
        }

        public void setIcon_phone(String icon_phone) {
            this.icon_phone = icon_phone;
        }

        public String getDetail_bg() {
            return detail_bg;
        }

        public void setDetail_bg(String detail_bg) {
            this.detail_bg = detail_bg;
        }

        public String getIcon_friend_summary() {
            return icon_friend_summary;
        }

        public void setIcon_friend_summary(String icon_friend_summary) {
            this.icon_friend_summary = icon_friend_summary;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getIcon_date() {
            return icon_date;
        }

        public void setIcon_date(String icon_date) {
            this.icon_date = icon_date;
        }

        public String getIcon_month() {
            return icon_month;
        }

        public void setIcon_month(String icon_month) {
            this.icon_month = icon_month;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public String getEmpty() {
            return empty;
        }

        public void setEmpty(String empty) {
            this.empty = empty;
        }

        /**
         * Prints all 11 fields in declaration order, each in single quotes, with unset ones shown
         * as 'null'.
         */
        @Override
        public String toString() {
            return "ThemeStoneBean{" +
                    "icon_friend_add='" + icon_friend_add + '\'' +
                    ", main_bg='" + main_bg + '\'' +
                    ", icon_summary='" + icon_summary + '\'' +
                    ", icon_phone='" + icon_phone + '\'' +
                    ", detail_bg='" + detail_bg + '\'' +
                    ", icon_friend_summary='" + icon_friend_summary + '\'' +
                    ", banner='" + banner + '\'' +
                    ", icon_date='" + icon_date + '\'' +
                    ", icon_month='" + icon_month + '\'' +
                    ", selected='" + selected + '\'' +
                    ", empty='" + empty + '\'' +
                    '}';
        }
    }
}
