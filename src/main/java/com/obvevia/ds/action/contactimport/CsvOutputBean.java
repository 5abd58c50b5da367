/*
 * Exports a user's contacts to CSV and imports contacts from a CSV file, mapping each column to
 * the ContactItem bean property of the same name. Export writes the fixed headers row, then one
 * row per contact read through BeanUtils.describe, with the note and job-title lists joined by
 * spaces. Import reads the file as GBK, takes its first line as the column names, optionally
 * deletes all of the user's contacts, and adds one contact per following line. The names parsed on
 * import are kept in the headerimport field, which addOneContact reads, so importCsv must set it
 * first, and one instance should not run two imports at once.
 */
package com.obvevia.ds.action.contactimport;

import com.funambol.foundation.pdi.contact.Note;
import com.funambol.foundation.pdi.contact.Title;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.upload.FormFile;

public class CsvOutputBean {
    /**
     * Column order for export; each name is both the CSV header and the bean property read for
     * that column, except sifcBodies and sifcJobTitle, which are built from lists.
     */
    private static String[] headers = { "sifcFirstName", "sifcLastName","sifcEmail1Address","sifcCompanyName","sifcOtherTelephoneNumber","sifcMobileTelephoneNumber","sifcBusinessTelephoneNumber","sifcHomeTelephoneNumber","sifcAnniversary","sifcAssistantName","sifcAssistantTelephoneNumber","sifcBirthday","sifcBodies","sifcBusinessAddressCity","sifcBusinessAddressCountry","sifcBusinessAddressPostalCode",
                                        "sifcBusinessAddressExtended","sifcBusinessAddressPostOfficeBox","sifcBusinessAddressState","sifcBusinessAddressStreet","sifcBusinessFaxNumber","sifcBusinessLabel","sifcBusiness2TelephoneNumber","sifcBusiness3TelephoneNumber","sifcBusinessWebPage","sifcCallbackTelephoneNumber","sifcCarTelephoneNumber","sifcCategories","sifcChildren",
                                        "sifcCompanyMainTelephoneNumber","sifcCompanies","sifcCompanyNetwordName","sifcDepartment","sifcEmail1AddressType","sifcEmail2Address","sifcEmail2AddressType","sifcEmail3Address","sifcEmail3AddressType","sifcFileAs","sifcFolder","sifcGender","sifcHobby","sifcHomeAddressCity",
                                        "sifcHomeAddressCountry","sifcHomeAddressPostalCode","sifcHomeAddressPostOfficeBox","sifcHomeAddressExtended","sifcHomeAddressState","sifcHomeAddressStreet","sifcHomeFaxNumber","sifcHomeLabel","sifcHome2TelephoneNumber","sifcHome3TelephoneNumber","sifcHomeWebPage","sifcImportance","sifcInitials","sifcJobTitle",
                                        "sifcLanguage","sifcManagerName","sifcMiddleName","sifcMileage","sifcMobile2TelephoneNumber","sifcMobile3TelephoneNumber", "sifcMobileBusinessTelephoneNumber","sifcMobile2BusinessTelephoneNumber","sifcMobile3BusinessTelephoneNumber","sifcMobileHomeTelephoneNumber","sifcMobile2HomeTelephoneNumber","sifcMobile3HomeTelephoneNumber","sifcNickName","sifcOfficeLocation",
                                        "sifcOrganizationalIdNumber","sifcOtherAddressCity","sifcOtherAddressCountry","sifcOtherAddressPostalCode","sifcOtherAddressPostOfficeBox","sifcOtherAddressState","sifcOtherAddressStreet","sifcOtherAddressExtended","sifcOtherFaxNumber","sifcOtherLabel","sifcOther2TelephoneNumber","sifcOther3TelephoneNumber","sifcPagerNumber","sifcPhoto",
                                        "sifcPrimaryTelephoneNumber","sifcProfession","sifcRadioTelephoneNumber","sifcRevision","sifcSensitivity","sifcSpouse","sifcSubject","sifcSuffix","sifcTelexNumber","sifcTimezone","sifcTitle","sifcUid","sifcWebPage","sifcYomiCompanyName",
                                        "sifcYomiFirstName","sifcYomiLastName"};
    /**
     * Set from the first line of the file being imported and read by addOneContact for every later
     * line.
     */
    String[] headerimport = null;                                                 
    public void output(String username, Writer out) throws DSException{
        // Checked before anything is written, so an empty username leaves out untouched.
        if (StringUtils.isEmpty(username)) {
            throw new DSException("username is null!");
        }
        try {
                    // Writes the header row with commas only between names: n reaches
                    // headers.length on the last name, so the row has no trailing comma.
                    int n=0;
                    for (String header : headers){
                        n++;
                        out.write(header);
                        if (n < headers.length){
                            out.write(",");
                        }
                    }
                    out.write("\n");

            ContactDAO contactDAO = ActionHelper.getContactDAO(username);
            List<ContactItem> result = contactDAO.findAllContacts();
                    for (ContactItem item : result) {
                        String key=item.getKey();
                        // Each contact is fetched again by its key, and that copy is the one
                        // written.
                        ContactItem other = contactDAO.getContactByKey(key);
                        // Keys of the map are property names, so headers[i] looks up the column's
                        // value directly.
                        Map valueMap  = BeanUtils.describe(other);
                        for (int i = 0; i < headers.length; i++) {
                            if (StringUtils.equals(headers[i], "sifcBodies")) {
                                List<Note> notes = other.getSifcBodies();
                                String text = "";
                                for (Note note : notes) {
                                    // Each non-empty note is followed by a space, so notes "a" and
                                    // "b" give "a b " with a trailing space; escapeCsv quotes the
                                    // text only if it holds a comma, quote or line break.
                                    text += StringUtils.isEmpty(note.getPropertyValueAsString())?"":note.getPropertyValueAsString()+" ";
                                }
                                out.write(StringEscapeUtils.escapeCsv(text));
                            }else if(StringUtils.equals(headers[i], "sifcJobTitle")){
                                List<Title> titles = other.getSifcJobTitles();
                                String text = "";
                                for (Title title: titles){
                                    text += StringUtils.isEmpty(title.getPropertyValueAsString())?"":title.getPropertyValueAsString()+" ";
                                }
                                out.write(StringEscapeUtils.escapeCsv(text));
                            }else{
                                // A value that is missing or neither String nor Short writes
                                // nothing, leaving an empty field between the commas.
                                Object v = valueMap.get(headers[i]);
                                if (v instanceof String) {
                                    v = StringUtils.isEmpty((String)v)?"":(String)v;
                                    out.write(StringEscapeUtils.escapeCsv((String)v));
                                }else if(v instanceof Short){
                                    v =((Short)v).shortValue()==0?0:v;
                                    out.write(String.valueOf(v));
                                }
                            }
                            // Separators go only between fields, so each row has as many fields as
                            // the header row.
                            if (i < headers.length - 1){
                                out.write(",");
                            }
                        }
                        out.write("\n");
                    }
        } catch (Exception e) {
            throw new DSException("getCantacts failure!", e);
        } 
    }
    
    public void importCsv(String filename,String username) throws DSException{
        // Imports without clearing existing contacts and discards the count.
        importCsv(filename,username,false);
    }

    public Integer importCsv(String filename, String username,boolean isClean) throws DSException {
        if (StringUtils.isEmpty(username)) {
            throw new DSException("username is null!");
        }
        if (StringUtils.isEmpty(filename)) {
            throw new DSException("filename is null!");
        }
        // A missing or unreadable file yields an empty list, so it surfaces here as the "read file
        // is null!" error.
        List<String> lines = getReadvalue(filename);
        if (lines.size() == 0) {
            throw new DSException("read file is null!");
        }
        // Only a first line made of commas alone, such as ",,", splits to no elements and is
        // rejected; an empty line splits to one empty name and passes.
        String[]headers = lines.get(0).split(",");
        if (headers.length == 0) {
            throw new DSException("rows is null!");
        }
        // Clearing happens after the checks above, so a rejected file leaves contacts in place,
        // but before any line is added, so a failure part-way leaves only the lines already
        // imported.
        if (isClean){
            cleanContact(username);
        }
        int number = 0;
        Map<Integer,String> mapheader = new HashMap<Integer,String>();
        for (int i = 0; i < lines.size(); i++) {
            // The first blank line ends the import and later lines are ignored; a blank first line
            // imports nothing and returns 0.
            if (StringUtils.isEmpty(lines.get(i).trim())){
                break;
            }
            if (i == 0) {
                // Header names are split at every comma with no unescaping, so they must be plain
                // property names such as sifcFirstName.
                headerimport = lines.get(i).trim().split(",");
                for (int k = 0; k < headerimport.length; k++) {
                    mapheader.put(k, headerimport[k]);
                }
            } else {
                // Splits at the commas outside quotes, keeping the empty values at the end.
                String[] valuestr = lines.get(i).trim().split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);
                Map<String,Object> value = new HashMap<String,Object>();
                for (int k = 0; k < headerimport.length; k++) {
                    value.put(mapheader.get(k), k < valuestr.length ? StringEscapeUtils.unescapeCsv(valuestr[k]) : "");
                        }
                // Each line is saved as soon as it is parsed, so an exception stops the import
                // with earlier lines already stored and no count returned.
                addOneContact(value, username);
                    number++;
                    }
                }
            return number ;
        }

    public String uploadCsvFile(FormFile formFile) throws DSException{
        String dir = System.getProperty("java.io.tmpdir");
        String filename = formFile.getFileName();
        // The saved name keeps the upload's name from its first dot on, so "list.backup.csv"
        // becomes csv, the millis, then ".backup.csv"; a name with no dot makes indexOf return -1
        // and substring throw StringIndexOutOfBoundsException.
        String savafilename = "csv" + Long.toString(System.currentTimeMillis())+filename.substring(filename.indexOf("."));
        String filepath = dir + "/"+savafilename;
        InputStream streamIn = null;
        try {
            // Comparing canonical paths rejects any name whose dotted part would put the file
            // outside the temp directory, such as one holding a path separator.
            File baseDir = new File(dir).getCanonicalFile();
            File parentDir = new File(filepath).getCanonicalFile().getParentFile();
            if (parentDir == null || !parentDir.equals(baseDir)) {
                throw new DSException("the file upload failure!");
            }
            streamIn = formFile.getInputStream();
            OutputStream streamout = new FileOutputStream(filepath);
            int bytesRead = 0;
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            while ((bytesRead = streamIn.read(buffer, 0, 8192)) != -1){
                streamout.write(buffer,0,bytesRead);
            }
            streamout.close();
            streamIn.close();
            // destroy releases the upload's own storage once the copy is saved; the returned path
            // is the kind of filename importCsv reads.
            formFile.destroy();
            return filepath;
        } catch (FileNotFoundException e) {
            throw new DSException("the file not be found!",e); 
        } catch (IOException e) {
            throw new DSException("the file upload failure!",e);
        } 
    }
    
    /**
     * Turns one parsed line into a ContactItem: list and numeric fields are set directly and
     * removed from the map, failing dates are removed, and BeanUtils.populate copies whatever
     * remains by property name.
     */
    private void addOneContact(Map<String, Object> contactmap,String username) throws DSException {
        ContactDAO contactDAO;
        try {
            contactDAO = ActionHelper.getContactDAO(username);
            ContactItem item = contactDAO.newContactItemInstance();
            for(String header : headerimport){
                if (StringUtils.equals(header, "sifcBodies")){
                    Object object = contactmap.get(header);
                    // A column absent from the map is skipped; an empty value still yields one
                    // empty Note, because splitting "" returns a single empty element.
                    if (object == null){
                        contactmap.remove(header);
                        continue;
                    }
                    List<Note> notes = new ArrayList<Note>();
                    // Splitting on single spaces undoes the export's joining, so "a b " becomes
                    // notes a and b; one note that contained spaces comes back as several.
                    String[] values = object.toString().split(" ");
                    if(values.length > 0 ){
                        Note note = null;
                        for (String str : values){
                            note = new Note();
                            note.setPropertyType("Body");
                            note.setPropertyValue(str.trim());
                            notes.add(note);
                        }
                    }
                    item.setSifcBodies(notes);
                    contactmap.remove("sifcBodies");
                }
                if (StringUtils.equals(header, "sifcJobTitle")){
                    Object object = contactmap.get(header);
                    if (object == null){
                        contactmap.remove(header);
                        continue;
                    }
                    List<Title> jobTitles = new ArrayList<Title>();
                    String[] values = object.toString().split(" ");
                    if (values.length > 0){
                        Title title = null;
                        for (String str:values){
                            title = new Title();
                            title.setPropertyType("JobTitle");
                            title.setPropertyValue(str.trim());
                            jobTitles.add(title);
                        }
                    }
                    item.setSifcJobTitles(jobTitles);
                    contactmap.remove(header);
                }
                // Only the start of the value is parsed strictly as yyyy-MM-dd, on a copy with
                // fullwidth hyphens replaced; the map keeps the original text, and a value that
                // fails, including an empty one, is removed before populate.
                if (StringUtils.equals(header, "sifcBirthday")||StringUtils.equals(header, "sifcAnniversary")){
                    Object object = contactmap.get(header);
                    if (object == null){
                        contactmap.remove(header);
                        continue;
                    }
                    String str = object.toString();
                    if (StringUtils.isNotEmpty(str)){
                        str = str.replaceAll("\uff0d","-");
                    }
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    try{
                        df.setLenient(false);
                        df.parse(str);
                    }catch(ParseException e){
                        contactmap.remove(header);
                    }
                }
                if (StringUtils.equals(header, "sifcSensitivity")){
                    Object object = contactmap.get(header);
                    // Only an all-digit value is stored; empty or non-numeric values are dropped,
                    // so populate never sees this column.
                    if (object == null || StringUtils.isEmpty(object.toString())  ){
                        contactmap.remove(header);
                        continue;
                    }else{
                        if (StringUtils.isNumeric(object.toString())){
                            item.setSifcSensitivity(object.toString());
                        }
                        contactmap.remove(header);
                    }
                }
                // Same rule as sensitivity; no continue is needed because this is the last check
                // in the loop.
                if (StringUtils.equals(header, "sifcImportance")){
                    Object object = contactmap.get(header);
                    if (object == null || StringUtils.isEmpty(object.toString())  ){
                        contactmap.remove(header);
                    }else{
                        if (StringUtils.isNumeric(object.toString())){
                            item.setSifcImportance(object.toString());
                        }
                        contactmap.remove(header);
                    }
                }
            }
             // populate converts each remaining string to the property's type by name, and
             // BeanUtils skips names that match no property.
             BeanUtils.populate(item, contactmap);
             contactDAO.addContact(item);
        } catch (DSException e) {
            throw new DSException("contactDao new instance failure!", e);
        } catch (Exception e) {
            throw new DSException("add contact failure!", e);
        } 
    }

 /**
  * Reads the file as GBK, joining a physical line to the previous one while that one holds an odd
  * number of quotes, so a quoted value spanning lines stays one record: a,"x then y",b become
  * a,"x, a line break, and y",b.
  */
 private List<String> getReadvalue(String filename){
        List<String> lines = new ArrayList<String>();
        try {
            Reader myFileReader = new InputStreamReader(
                    new FileInputStream(filename), "GBK") ;
            BufferedReader bufferedReader = new BufferedReader(myFileReader);
            String myString = new String();
            while ((myString = bufferedReader.readLine()) != null) {
                // A line with an odd number of quotes goes on in the next one, inside a quoted value.
                if (lines.size() > 0 && StringUtils.countMatches(lines.get(lines.size() - 1), "\"") % 2 == 1) {
                    myString = lines.remove(lines.size() - 1) + "\n" + myString;
                }
                lines.add(myString); 
            }
            myFileReader.close();
            return lines;
        } catch (FileNotFoundException e) {
            // An error ends the read and returns the lines collected so far, an empty list if the
            // file could not be opened.
            new DSException("the file not found!",e);
        } catch (IOException e) {
            new DSException("read file failure!",e);
        }
        return lines;
    }

    /**
     * Deletes the user's contacts one at a time by key; a failure midway leaves the remaining
     * contacts and is wrapped as "Clean contacts failure!".
     */
    private void cleanContact(String username) throws DSException{
        try {
            ContactDAO contactDAO = ActionHelper.getContactDAO(username);
            List<ContactItem> contacts = contactDAO.findAllContacts();
            for (ContactItem item : contacts){
                String contactItemkey = item.getKey();
                contactDAO.removeContact(contactItemkey);
            }
        } catch (DSException e) {
            throw  new DSException("Clean contacts failure!",e);
        } catch (Exception e) {
            throw  new DSException("Clean contacts failure!",e);
        }
    }
}
