/*
 * Checks under Robolectric that the app's manifest entries, generated resource ids and theme
 * attributes resolve as the build declares. Each test reads from the shared application and its
 * Resources. The id test walks every nested class of R by reflection, while theme checks go
 * through a helper that builds a fresh theme per lookup so styles never mix.
 */
package com.dravidor.achememapper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void manifestGivesTheApplicationItsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals("achememapper", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdNamesAResourceOfItsTypeAndName() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // Resource id fields are static, so no receiver is needed.
        int id = field.getInt(null);
        String name = field.getName();
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Style field names use underscores where entry names use dots, so Theme_App_SplashScreen
        // must map back to Theme.App.SplashScreen.
        assertEquals(type == R.style.class ? name.replace('_', '.') : name, res.getResourceEntryName(id));
        count++;
      }
    }
    // Fixes the total of id fields across all R types, so adding or removing any resource changes
    // this count.
    assertEquals(39, count);
  }

  @Test
  public void idsGiveTheirValues() throws Exception {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    // Passes as long as the raw font opens without throwing.
    res.openRawResource(R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign).close();
  }

  @Test
  public void themesGiveTheSplashBackgroundAndTheEditTextStyle() {
    assertEquals(R.drawable.splashscreen, themeValue(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
    assertEquals(R.style.ResetEditText, themeValue(R.style.AppTheme, android.R.attr.editTextStyle));
  }

  private int themeValue(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    // With resolveRefs false a reference stays unresolved, so data holds the referenced resource
    // id itself.
    theme.resolveAttribute(attr, value, false);
    return value.data;
  }
}
