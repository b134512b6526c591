package tellalio.me.homesheephome;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 2131034145;
        public static int item = 2131034219;
        public static int white = 2131034895;
    }

    public static final class drawable {
        private drawable() {}

        public static int back_shape = 2131165306;
        public static int bgr = 2131165307;
        public static int bgr_2 = 2131165308;
        public static int discord = 2131165341;
        public static int extreme_pamplona_m240x240 = 2131165342;
        public static int hsh_2 = 2131165345;
        public static int hsh_hacked = 2131165346;
        public static int ic_launcher_background = 2131165357;
        public static int ic_launcher_foreground = 2131165358;
        public static int icon = 2131165367;
        public static int loading = 2131165368;
        public static int playnow = 2131165441;
        public static int power_pamplona = 2131165442;
        public static int power_pamplona_extra = 2131165443;
        public static int product_view_shape = 2131165444;
        public static int rounded_shape = 2131165445;
        public static int shadow_shape = 2131165446;
        public static int tiktok = 2131165448;
        public static int website = 2131165451;
        public static int youtube = 2131165452;
    }

    public static final class id {
        private id() {}

        public static int backGame = 2131230809;
        public static int buy_button = 2131230822;
        public static int homeDiscordButton = 2131230937;
        public static int homeTiktokButton = 2131230938;
        public static int homeWebsiteButton = 2131230939;
        public static int homeYoutubeButton = 2131230940;
        public static int imageGame = 2131230950;
        public static int moreGameOne = 2131231007;
        public static int moreGameTwo = 2131231008;
        public static int moreGamesWrapper = 2131231009;
        public static int otherApplication = 2131231070;
        public static int playGame = 2131231086;
        public static int product_description = 2131231090;
        public static int product_name = 2131231091;
        public static int product_price = 2131231092;
        public static int product_view = 2131231093;
        public static int progressBar = 2131231094;
        public static int skip_buying = 2131231139;
        public static int webView = 2131231230;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 2131427356;
        public static int product_view = 2131427433;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131755036;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131820555;
        public static int Base_Theme_PowerPamplona = 2131820665;
        public static int Theme_PowerPamplona = 2131821172;
        public static int progressBarBlue = 2131821664;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951618;
        public static int game_mode_config = 2131951619;
    }
}
