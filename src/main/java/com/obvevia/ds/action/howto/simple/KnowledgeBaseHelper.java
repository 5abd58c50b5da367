/*
 * Builds a sample catalogue in memory and writes it with XMLEncoder to a fixed file path. The
 * catalogue holds one manufacturer with one model, and that model carries a GPRS how-to and a PIM
 * how-to of one step each. The resulting List of manufacturers is the shape that
 * HowToSetupPhoneFactoryImpl.loadData accepts when it decodes the file. main only runs
 * generateDataFile.
 */
package com.obvevia.ds.action.howto.simple;

import com.obvevia.ds.action.howto.Content;
import com.obvevia.ds.action.howto.Manufacturer;
import com.obvevia.ds.action.howto.Model;
import com.obvevia.ds.action.howto.SetupStep;
import com.obvevia.ds.action.howto.SupportType;

import java.beans.XMLEncoder;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeBaseHelper {

  public static void generateDataFile() {
    List<Manufacturer> mans = new ArrayList<Manufacturer>();
    
    // Manufaturer Nokia
    Manufacturer man = new ManufacturerImpl();
    man.setId("nokia");
    man.setName("Nokia");
    man.setIcon("nokia.gif");
    List<Model> models = new ArrayList<Model>();
    // The manufacturer keeps this list by reference, so models added to it below still show up in
    // the manufacturer.
    man.setModels(models);
    //Model 6620
    Model m1 = new ModelImpl();
    models.add(m1);
    m1.setId("6620");
    m1.setName("6620");
    m1.setIcon("nokia6620.gif");
    List<SupportType> supports = new ArrayList<SupportType>();
    supports.add(SupportType.CONTACT_TYPE);
    supports.add(SupportType.CALENDAR_TYPE);
    m1.setSupports(supports);
    Content howTo = new ContentImpl();
    List<SetupStep> steps = new ArrayList<SetupStep>();
    SetupStep step1 = new SetupStepImpl();
    step1.setTitle("设置GPRS AP");
    step1.setDescription("选择菜单");
    List<String> screens = new ArrayList<String>();
    screens.add("screen1.png");
    screens.add("screen.png");
    step1.setScreenShots(screens);
    steps.add(step1);
    howTo.setSteps(steps);
    m1.setGprsHowTo(howTo);
    //PIM
    Content howTo1 = new ContentImpl();
    List<SetupStep> steps1 = new ArrayList<SetupStep>();
    SetupStep step11 = new SetupStepImpl();
    step11.setTitle("设置PIM");
    step11.setDescription("选择菜单");
    List<String> screens1 = new ArrayList<String>();
    screens1.add("screen1.png");
    screens1.add("screen.png");
    step11.setScreenShots(screens1);
    steps1.add(step11);
    howTo1.setSteps(steps1);
    m1.setPimHowTo(howTo1);

    mans.add(man);
    
    try {
      // A FileNotFoundException, for example when the target directory does not exist, is only
      // printed, and no file is written.
      XMLEncoder encode = new XMLEncoder(new FileOutputStream("C:/temp/howto.xml"));
      encode.writeObject(mans);
      encode.flush();
      // Closing the encoder writes the closing XML and closes the file stream; without it the file
      // is left incomplete.
      encode.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }

  }

  public static void main(String[] args) {
    KnowledgeBaseHelper.generateDataFile();
  }

}
