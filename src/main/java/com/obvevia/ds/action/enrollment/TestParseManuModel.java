/*
 * JUnit 3 tests for ParseUAHelper, which reads a handset user-agent string and reports a
 * manufacturer and a model. Each case builds a new helper from one input and checks both getters.
 * The expected values show the rules: inputs that are absent or not recognised give null for both,
 * and the known vendor prefixes map to fixed manufacturer strings. The model is the text between
 * the prefix and the first slash, with its original case kept.
 */
package com.obvevia.ds.action.enrollment;

import junit.framework.TestCase;

public class TestParseManuModel extends TestCase {

  /*
   * @see TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();
  }

  /*
   * @see TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    super.tearDown();
  }
  
  /**
   * Null, empty and unrecognised input must all give null for both getters, not an empty string,
   * so callers can test for null or emptiness.
   */
  public void testOther() throws Exception {
    String input = null;
    ParseUAHelper uaHelper = new ParseUAHelper(input);
    assertEquals(null, uaHelper.getManufacturer());
    assertEquals(null, uaHelper.getModel());
    
    input = "";
    uaHelper = new ParseUAHelper(input);
    assertEquals(null, uaHelper.getManufacturer());
    assertEquals(null, uaHelper.getModel());
    
    input = "rewquyriuwfjhkfdsalh8327r9821";
    uaHelper = new ParseUAHelper(input);
    assertEquals(null, uaHelper.getManufacturer());
    assertEquals(null, uaHelper.getModel());
  }

  
  /**
   * "Nokia" prefix maps to lower-case "nokia"; the model is the text up to the first "/", e.g.
   * "Nokia6108/1.0 (04.02) ..." gives "6108", and letter models keep their case, e.g. "E61i".
   */
  public void testNokia() throws Exception {
    String input = "Nokia6108/1.0 (04.02) Profile/MIDP-1.0 Configuration/CLDC-1.0";
    ParseUAHelper uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "nokia");
    assertEquals(uaHelper.getModel(), "6108");

    input = "Nokia8310/1.0 (05.57)";
    uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "nokia");
    assertEquals(uaHelper.getModel(), "8310");
    
    input = "Nokia6610/1.0 (5.52) Profile/MIDP-1.0 Configuration/CLDC-1.0";
    uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "nokia");
    assertEquals(uaHelper.getModel(), "6610");
    
    input = "NokiaE60/1.0 (5.52) Profile/MIDP-1.0 Configuration/CLDC-1.0";
    uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "nokia");
    assertEquals(uaHelper.getModel(), "E60");
    
    input = "NokiaE61i/1.0 (5.52) Profile/MIDP-1.0 Configuration/CLDC-1.0";
    uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "nokia");
    assertEquals(uaHelper.getModel(), "E61i");
    
    input = "NokiaN77/1.0 (5.52) Profile/MIDP-1.0 Configuration/CLDC-1.0";
    uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "nokia");
    assertEquals(uaHelper.getModel(), "N77");
    
  }

  public void testMotorola() throws Exception {

    // "MOT-" prefix maps to "motorola" and the hyphen is dropped, e.g. "MOT-A1200/1.0 ..." gives
    // model "A1200"; models of two to five characters are covered.
    String input = "MOT-V730/1.0 MIB1.2/v1.0 UP.Link/5.1.2.9";
    ParseUAHelper uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "motorola");
    assertEquals(uaHelper.getModel(), "V730");
    
    input = "MOT-A768/1.0 MIB1.2/v1.0 UP.Link/5.1.2.9";
    uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "motorola");
    assertEquals(uaHelper.getModel(), "A768");
    
    input = "MOT-A1200/1.0 MIB1.2/v1.0 UP.Link/5.1.2.9";
    uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "motorola");
    assertEquals(uaHelper.getModel(), "A1200");
    
    input = "MOT-V3/1.0 MIB1.2/v1.0 UP.Link/5.1.2.9";
    uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "motorola");
    assertEquals(uaHelper.getModel(), "V3");
    
    input = "MOT-E680/1.0 MIB1.2/v1.0 UP.Link/5.1.2.9";
    uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "motorola");
    assertEquals(uaHelper.getModel(), "E680");
    
  }
  
  public void testSonyEricsson() throws Exception {

    // "SonyEricsson" maps to "sonyEricsson", with only the first letter lower-cased, unlike the
    // other vendors; trailing lower-case suffixes stay in the model, e.g. "K300c" and "W700i".
    String input = "SonyEricssonT618/R401 Profile/MIDP-1.0 Configuration/CLDC-1.0";
    ParseUAHelper uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "sonyEricsson");
    assertEquals(uaHelper.getModel(), "T618");
    
    input = "SonyEricssonK300c/R401 Profile/MIDP-1.0 Configuration/CLDC-1.0";
    uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "sonyEricsson");
    assertEquals(uaHelper.getModel(), "K300c");
    
    input = "SonyEricssonW700i/R401 Profile/MIDP-1.0 Configuration/CLDC-1.0";
    uaHelper = new ParseUAHelper(input);
    assertEquals(uaHelper.getManufacturer(), "sonyEricsson");
    assertEquals(uaHelper.getModel(), "W700i");
  }

}
