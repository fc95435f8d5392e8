package obfuscated;

import android.content.Context;
import android.content.res.Resources;

import com.fenvimex.mirs4g.ptt.R;

/**
 * A java singleton class to retrieve resource values from the given configurations.
 * 
 * This class contain methods to get the settings from the configuration.
 * 
 */
public class ConfigResources {

  /**
   * Created on the first call to getInstance and reused afterwards.
   */
  private static ConfigResources instance = null;

  // Singleton pattern implementation
  public static ConfigResources getInstance() {
    if (null == instance) {
      instance = new ConfigResources();
    }
    return instance;
  }

  private ConfigResources() {
    // empty private class constructor (as per singleton pattern)
  }

  /**
   * Returns -1 for options with no case. Only option 6 falls back, to 0, when its resource is
   * absent. For options 0, 2 and 3, a missing resource throws Resources.NotFoundException to the
   * caller.
   */
  public int getIntegerConfig(int configOption, Context context) {
    Resources res = context.getResources();
    int value = -1;
    switch (configOption) {
      case 6: // presence robustness support, 0 when the resource is absent
        try {
          value = res.getInteger(R.integer.presence_robustness_support);
        } catch (Resources.NotFoundException e) {
          value = 0;
        }
        break;

      case 0: // country code display
        value = res.getInteger(R.integer.display_country_code);
        break;

      case 3: // sd card storage setting
        value = res.getInteger(R.integer.sd_card_storage_set);
        break;

      case 2: // number display format
        value = res.getInteger(R.integer.display_number_format);
        break;
    }

    return value;
  }

  /**
   * Returns an empty string for options with no case. A missing resource for option 4 or 5 throws
   * to the caller.
   */
  public String getStringConfig(int configOption, Context context) {
    Resources res = context.getResources();
    String value = "";
    switch (configOption) {
      case 4: // sd card storage path
        value = res.getString(R.string.sd_card_storage_path);
        break;

      case 5: // customer name
        value = res.getString(R.string.customer_name);
        break;
    }

    return value;

  }

}
