package eu.belvelia.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "eu.belvelia.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "0.6.1";
  public static final String PLAYLIST_URL = "https://www.radio-portal.example/index.php?option=com_songs&view=playlist&format=json";

  public static final String VIDEO_FEED_URL = "https://www.radio-portal.example/index.php?option=com_videos&view=feed&format=json";

  public static final String UPDATE_URL = "https://www.radio-portal.example/app/version.json";

  public static final String DOWNLOAD_PAGE_URL = "https://www.radio-portal.example/app/";

  public static final boolean GOOGLE_ENABLED = true;

  public static final boolean FACEBOOK_ENABLED = false;

  public static final String DEEP_LINK_SCHEME = "hsrd";

  public static final String DEEP_LINK_HOST = "auth";

  public static final String BASE_URL = "https://www.radio-portal.example";

  public static final String IMPRESSUM_PATH = "/index.php/contact-us/";

  public static final String DATENSCHUTZ_PATH = "/index.php/datenschutzerklaerung/";

  public static final String HAFTUNG_PATH = "/index.php/haftungsausschluss/";

  public static final String LEGAL_EXTRA_LABEL = "Nutzungsbedingungen";

  public static final String LEGAL_EXTRA_PATH = "/index.php/nutzungsbedingungen/";

  public static final String RECHTSVERLETZUNG_PATH = "/index.php/rechtsverletzung-melden/";

  public static final String JOOMLA_LOGIN_PATH = "/index.php?option=com_users&view=login";

  public static final String LOGIN_START_PATH = "/index.php?option=com_ajax&group=system&plugin=hsrdapp&format=raw&task=start";

  public static final String SESSION_HANDOFF_PATH = "/index.php?option=com_ajax&group=system&plugin=hsrdapp&format=raw&task=handoff";

  public static final String COMMUNITY_PATH = "/index.php/netzwerk-community/";

  public static final String UNREAD_PATH = "/index.php?hsrdpwa=unread";

  public static final String MESSAGES_PATH = "/index.php?hsrdpwa=nachrichten";
}
