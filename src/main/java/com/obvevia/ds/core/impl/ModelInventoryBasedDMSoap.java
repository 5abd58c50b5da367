/*
 * Answers model-inventory queries by calling the model SOAP service and copying its results into
 * simple Manufacturer and Model objects. Every query builds a new client from the properties
 * returned by getProperties. A null result from the service becomes an empty list. Only
 * getDecoratorManufacturers passes the locale on; getModel returns the service object unchanged.
 */
package com.obvevia.ds.core.impl;

import com.obvevia.dm.core.DMException;
import com.obvevia.dm.soap.client.DMSoapClientFactory;
import com.obvevia.dm.soap.common.ManufacturerWS;
import com.obvevia.dm.soap.common.ModelService;
import com.obvevia.dm.soap.common.ModelWS;
import com.obvevia.ds.action.howto.Manufacturer;
import com.obvevia.ds.action.howto.Model;
import com.obvevia.ds.action.howto.simple.ManufacturerImpl;
import com.obvevia.ds.action.howto.simple.ModelImpl;
import com.obvevia.ds.core.ModelInventory;
import com.obvevia.sms.SmsException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ModelInventoryBasedDMSoap extends BaseModelInventory implements ModelInventory {


    /**
     * A new factory and client are built on each call; nothing is cached between queries.
     */
    private ModelService getModelService() throws DMException, SmsException {
        DMSoapClientFactory factory = DMSoapClientFactory.newInstance(getProperties()); 
        ModelService client = factory.getModelService();
        return client;
    }
    
    /**
     ** This method to return the manufacturers
     ** @param locale The locale
     ** @exception Exception
     **/
    public List<Manufacturer> getManufacturers(Locale locale) throws Exception {
        List<Manufacturer> manuList = new ArrayList<Manufacturer>();
        String manufacturerID = null;
        String manufacturerName = null;
        Manufacturer manufacturer = null;
        // Model soap client
        ModelService client = getModelService();
        // The locale argument is not sent; the service is asked for all manufacturers.
        List<ManufacturerWS> result = client.getManufacturers();
        if (result != null) {
            for (int i=0; i< result.size(); i++) {
                manufacturer = new ManufacturerImpl();
                manufacturerID = result.get(i).getExternalID();  
                // Plain manufacturers take getName, while the decorator list below takes
                // getDisplayName.
                manufacturerName = result.get(i).getName(); 
                manufacturer.setId(manufacturerID);
                manufacturer.setName(manufacturerName);
                // Because i always equals the current list size, add(i, ...) appends in service
                // order.
                manuList.add(i,manufacturer);
            }
            return manuList;
        } else {
            return manuList;
        }
    }

    /**
     ** This method to return the decorator manufacturers
     ** @param locale The locale
     ** @exception Exception
     **/
    public List<Manufacturer> getDecoratorManufacturers(Locale locale)
            throws Exception {
        List<Manufacturer> manuList = new ArrayList<Manufacturer>();
        String manufacturerID = null;
        String manufacturerName = null;
        Manufacturer manufacturer = null;
        // Model soap client
        ModelService client = getModelService();
        // The locale must be non-null here, since its language and country codes are sent to the
        // service.
        List<ManufacturerWS> result=client.getDecoratorManufacturers(locale.getLanguage(), locale.getCountry());
        if(result!=null){
           for(int i=0;i<result.size();i++)
            {
              manufacturer = new ManufacturerImpl();
              manufacturerID = result.get(i).getExternalID();  
              // The display name, not the plain name, becomes the manufacturer name in this list.
              manufacturerName = result.get(i).getDisplayName();  
              manufacturer.setId(manufacturerID);  
              manufacturer.setName(manufacturerName);
              manuList.add(i,manufacturer);
            }
           return manuList;
       }else {
           return manuList;
        }
    }
    /**
     ** This method to return the models
     ** @param locale The locale,manufacturerID The manufacturerID
     ** @exception Exception
     **/
    public List<Model> getModels(Locale locale,String manufacturerID) throws Exception {
        List<Model> modelList = new ArrayList<Model>();
        String modelID = null;
        String modelName = null;
        Model model = null; 
        // Model soap client
        ModelService client = getModelService();
        List<ModelWS> models = client.getModels(manufacturerID);
        // The null test in the loop condition makes a null service result produce an empty list.
        for (int i=0; (models!=null)&&i<models.size(); i++) {
           model = new ModelImpl();
           modelID = models.get(i).getExternalID();  
           modelName = models.get(i).getName();  
           model.setId(modelID);
           model.setName(modelName);
           modelList.add(model);
        }
         return modelList;
    }

    public ModelWS getModel(Locale locale, String modelID, String manufacturerID)
            throws Exception {
        // Model soap client
        ModelService client = getModelService();
        // Whatever the service returns, including null, goes straight to the caller.
        ModelWS modelws=client.getModel(modelID, manufacturerID);
        return modelws;
    }




}
