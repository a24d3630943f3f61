package com.fenlelix.imagepicker;

public final class R {

    public static final class attr {
        public static final int matchHeightToWidth = 2130772150;
        public static final int matchWidthToHeight = 2130772151;
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131230746;
        public static final int activity_vertical_margin = 2131230797;
    }

    public static final class drawable {
        public static final int gallery_photo_selected = 2130837588;
        public static final int photo_btn1 = 2130837590;
    }

    public static final class id {
        public static final int action_btn_cancel = 2131558517;
        public static final int action_btn_contianer = 2131558512;
        public static final int action_btn_done = 2131558518;
        public static final int action_settings = 2131558579;
        public static final int actionbar_cancel = 2131558558;
        public static final int actionbar_done = 2131558559;
        public static final int button_bar = 2131558516;
        public static final int gallery_grid = 2131558519;
        public static final int selected_photo = 2131558560;
        public static final int selected_photos_container = 2131558514;
        public static final int selected_photos_container_frame = 2131558513;
        public static final int selected_photos_empty = 2131558515;
        public static final int surfaceView = 2131558549;
        public static final int take_picture = 2131558550;
        public static final int thumbnail_image = 2131558557;
    }

    public static final class layout {

        public static final int actionbar_custom_view_done_cancel = 2130968601;
        public static final int activity_picker_main = 2130968605;
        public static final int fragment_camera = 2130968623;
        public static final int fragment_gallery = 2130968624;
        public static final int grid_item_gallery_thumbnail = 2130968627;
        public static final int include_cancel_button = 2130968628;
        public static final int include_done_button = 2130968629;
        public static final int list_item_selected_thumbnail = 2130968630;
    }

    public static final class menu {
        public static final int main = 2131623937;
    }

    public static final class mipmap {
        public static final int ic_action_accept = 2130903046;
        public static final int ic_action_cancel = 2130903047;
        public static final int ic_action_overflow = 2130903048;
        public static final int ic_launcher = 2130903049;
    }

    public static final class string {
        public static final int action_settings = 2131099673;
        public static final int app_name = 2131099674;
        public static final int cancel = 2131099677;
        public static final int done = 2131099679;
        public static final int hello_blank_fragment = 2131099680;
        public static final int hello_world = 2131099681;
    }
    public static final class styleable {
        public static final int CustomView_matchHeightToWidth = 0;
        public static final int CustomView_matchWidthToHeight = 1;
        public static final int[] CustomView = { 2130772150, 2130772151 };
    }
}
