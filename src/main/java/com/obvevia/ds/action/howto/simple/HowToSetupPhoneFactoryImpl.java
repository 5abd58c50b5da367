/*
 * Loads the manufacturer list for the factory's locale from an XML resource on the classpath.
 * getManufacturers calls loadData, which builds candidate file names from calculateSuffixes and
 * concatPostfix and opens the first resource it finds, trying the most specific locale first. It
 * then decodes that resource with java.beans XMLDecoder. If no resource is found or the decoded
 * object is not a List, an empty list is returned.
 */
package com.obvevia.ds.action.howto.simple;

import com.obvevia.ds.action.howto.HowToSetupPhoneFactory;
import com.obvevia.ds.action.howto.Manufacturer;

import java.beans.XMLDecoder;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HowToSetupPhoneFactoryImpl extends HowToSetupPhoneFactory {

  public static final String HELP_FILENAME = "com/obvevia/ds/action/howto/simple/HowToSetupPhone.xml";

  public HowToSetupPhoneFactoryImpl(Locale locale) {
    super(locale);
  }

  /* (non-Javadoc)
   * @see com.obvevia.ds.action.howto.HowToSetupPhoneFactory#getManufacturers()
   */
  @Override
  public List<Manufacturer> getManufacturers() {
    return loadData(this.getLocale());
  }

  @SuppressWarnings("unchecked")
  private List<Manufacturer> loadData(Locale locale) {
    List<String> suffix = this.calculateSuffixes(locale);
    // The null at index 0 stands for the unsuffixed name, so it is tried last. For example, locale
    // zh_CN gives [null, "_zh", "_zh_CN"], which is tried as HowToSetupPhone_zh_CN.xml, then
    // HowToSetupPhone_zh.xml, then HowToSetupPhone.xml.
    suffix.add(0, null);
    InputStream in = null;
    // Try the most specific locale first, falling back to the plain file name
    for (int i = suffix.size() - 1; i >= 0; i --) {
      String filename = this.concatPostfix(HELP_FILENAME, suffix.get(i));
      in = this.getClass().getClassLoader().getResourceAsStream(filename);
      if (in != null) {
        break;
      }
    }
    if (in != null) {
      XMLDecoder decoder = new XMLDecoder(in);
      Object o = decoder.readObject();
      decoder.close();
      // A decoded object of any other type is dropped and the empty list below is returned. The
      // cast is unchecked, so the element types are not verified.
      if (o instanceof List) {
        return (List<Manufacturer>)o;
      }
    }
    return new ArrayList<Manufacturer>();
  }

  private String concatPostfix(String name, String postfix) {
    if (postfix == null) {
      return name;
    }
    //Add the postfix between of the name and extension
    int dotIndex = name.lastIndexOf(".");
    int lastNameStart = name.lastIndexOf(File.pathSeparator);
    if ((dotIndex < 1) || (dotIndex < lastNameStart)) {
      //no file extension, so just concatenate them
      return name + postfix;
    } else {
      //normal filename with extension
      String ext = name.substring(dotIndex);
      name = name.substring(0, dotIndex);
      String result = name + postfix + ext;
      return result;
    }
  }
  
  private List<String> calculateSuffixes(Locale locale) {
    // Each part is appended even when it is empty, so later suffixes keep their underscores. For
    // example, language "zh", country "" and variant "x" yield only "_zh" and "_zh__x".
    List<String> suffixes = new ArrayList<String>(3);
    String language = locale.getLanguage();
    String country = locale.getCountry();
    String variant = locale.getVariant();
    StringBuffer suffix = new StringBuffer();
    suffix.append('_');
    suffix.append(language);
    if (language.length() > 0) {
      suffixes.add(suffix.toString());
    }
    suffix.append('_');
    suffix.append(country);
    if (country.length() > 0) {
      suffixes.add(suffix.toString());
    }
    suffix.append('_');
    suffix.append(variant);
    if (variant.length() > 0) {
      suffixes.add(suffix.toString());
    }
    return suffixes;
  }
}
