// Stand-in for the sync server framework's parser of the XML event format (the calendar text kept
// in the sync store), written from this project's calls only. Converter.calendarToXML writes the
// same format from FIELDS below.
package com.funambol.foundation.pdi.parser;

import com.funambol.foundation.pdi.common.Property;
import com.funambol.foundation.pdi.event.Calendar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads an &lt;appointment&gt; element whose children each hold one field of the calendar, e.g.
 * &lt;Subject&gt;Meeting&lt;/Subject&gt;. A field that is absent stays as a new Calendar has it;
 * unknown children are skipped.
 */
public class XMLEventParser {

    public static final String ROOT_TAG = "appointment";

    /**
     * One field of the format: its tag, how to read it from a calendar as text (null: not
     * written) and how to set it from text.
     */
    public static class Field {
        private final String tag;
        private final Function<Calendar, String> getter;
        private final BiConsumer<Calendar, String> setter;

        Field(String tag, Function<Calendar, String> getter, BiConsumer<Calendar, String> setter) {
            this.tag = tag;
            this.getter = getter;
            this.setter = setter;
        }

        public String getTag() {
            return tag;
        }

        public String get(Calendar calendar) {
            return getter.apply(calendar);
        }

        public void set(Calendar calendar, String value) {
            setter.accept(calendar, value);
        }
    }

    public static final List<Field> FIELDS;

    static {
        List<Field> f = new ArrayList<Field>();
        f.add(property("Version", c -> c.getVersion()));
        f.add(property("Prodid", c -> c.getProdId()));
        f.add(property("Caslscale", c -> c.getCalScale()));
        f.add(property("Method", c -> c.getMethod()));
        f.add(property("Subject", c -> c.getEvent().getSummary()));
        f.add(property("Body", c -> c.getEvent().getDescription()));
        f.add(property("Location", c -> c.getEvent().getLocation()));
        f.add(property("Start", c -> c.getEvent().getDtStart()));
        f.add(property("End", c -> c.getEvent().getDtEnd()));
        f.add(property("Duration", c -> c.getEvent().getDuration()));
        f.add(property("Categories", c -> c.getEvent().getCategories()));
        f.add(property("Sensitivity", c -> c.getEvent().getClassEvent()));
        f.add(property("Status", c -> c.getEvent().getStatus()));
        f.add(property("Priority", c -> c.getEvent().getPriority()));
        f.add(property("Transp", c -> c.getEvent().getTransp()));
        f.add(property("Url", c -> c.getEvent().getUrl()));
        f.add(property("Uid", c -> c.getEvent().getUid()));
        f.add(property("Organizer", c -> c.getEvent().getOrganizer()));
        f.add(property("Contact", c -> c.getEvent().getContact()));
        f.add(property("Created", c -> c.getEvent().getCreated()));
        f.add(property("Dtstamp", c -> c.getEvent().getDtStamp()));
        f.add(property("Last-Modified", c -> c.getEvent().getLastModified()));
        f.add(property("Sequence", c -> c.getEvent().getSequence()));
        f.add(property("ReplyTime", c -> c.getEvent().getReplyTime()));
        f.add(property("Latitude", c -> c.getEvent().getLatitude()));
        f.add(property("Longitude", c -> c.getEvent().getLongitude()));
        f.add(property("DAlarm", c -> c.getEvent().getDAlarm()));
        f.add(property("PAlarm", c -> c.getEvent().getPAlarm()));
        f.add(new Field("AllDayEvent",
                c -> c.getEvent().getAllDay() == null ? null : (c.getEvent().getAllDay().booleanValue() ? "1" : "0"),
                (c, v) -> c.getEvent().setAllDay(Boolean.valueOf("1".equals(v) || "true".equalsIgnoreCase(v)))));
        f.add(new Field("BusyStatus",
                c -> c.getEvent().getBusyStatus() == null ? null : c.getEvent().getBusyStatus().toString(),
                (c, v) -> c.getEvent().setBusyStatus(Short.valueOf(v.trim()))));
        f.add(new Field("MeetingStatus",
                c -> c.getEvent().getMeetingStatus() == null ? null : c.getEvent().getMeetingStatus().toString(),
                (c, v) -> c.getEvent().setMeetingStatus(Short.valueOf(v.trim()))));
        f.add(new Field("RecurrenceType",
                c -> String.valueOf(c.getEvent().getRecurrencePattern().getTypeId()),
                (c, v) -> c.getEvent().getRecurrencePattern().setType(v)));
        f.add(new Field("Interval",
                c -> String.valueOf(c.getEvent().getRecurrencePattern().getInterval()),
                (c, v) -> c.getEvent().getRecurrencePattern().setInterval(Integer.parseInt(v.trim()))));
        f.add(new Field("MonthOfYear",
                c -> String.valueOf(c.getEvent().getRecurrencePattern().getMonthOfYear()),
                (c, v) -> c.getEvent().getRecurrencePattern().setMonthOfYear(Integer.parseInt(v.trim()))));
        f.add(new Field("DayOfMonth",
                c -> String.valueOf(c.getEvent().getRecurrencePattern().getDayOfMonth()),
                (c, v) -> c.getEvent().getRecurrencePattern().setDayOfMonth(Integer.parseInt(v.trim()))));
        f.add(new Field("DayOfWeekMask",
                c -> String.valueOf(c.getEvent().getRecurrencePattern().getDayOfWeekMask()),
                (c, v) -> c.getEvent().getRecurrencePattern().setDayOfWeekMask(Integer.parseInt(v.trim()))));
        f.add(new Field("Instance",
                c -> String.valueOf(c.getEvent().getRecurrencePattern().getInstance()),
                (c, v) -> c.getEvent().getRecurrencePattern().setInstance(Integer.parseInt(v.trim()))));
        f.add(new Field("PatternStartDate",
                c -> c.getEvent().getRecurrencePattern().getStartDatePattern(),
                (c, v) -> c.getEvent().getRecurrencePattern().setStartDatePattern(v)));
        f.add(new Field("PatternEndDate",
                c -> c.getEvent().getRecurrencePattern().getEndDatePattern(),
                (c, v) -> c.getEvent().getRecurrencePattern().setEndDatePattern(v)));
        f.add(new Field("NoEndDate",
                c -> c.getEvent().getRecurrencePattern().isNoEndDate() ? "1" : "0",
                (c, v) -> c.getEvent().getRecurrencePattern().setNoEndDate("1".equals(v) || "true".equalsIgnoreCase(v))));
        f.add(new Field("Occurrences",
                c -> String.valueOf(c.getEvent().getRecurrencePattern().getOccurrences()),
                (c, v) -> c.getEvent().getRecurrencePattern().setOccurrences(Integer.parseInt(v.trim()))));
        f.add(new Field("ReminderMinutesBeforeStart",
                c -> String.valueOf(c.getEvent().getReminder().getMinutes()),
                (c, v) -> c.getEvent().getReminder().setMinutes(Integer.parseInt(v.trim()))));
        f.add(new Field("ReminderSoundFile",
                c -> c.getEvent().getReminder().getSoundFile(),
                (c, v) -> c.getEvent().getReminder().setSoundFile(v)));
        f.add(new Field("ReminderOptions",
                c -> String.valueOf(c.getEvent().getReminder().getOptions()),
                (c, v) -> c.getEvent().getReminder().setOptions(Integer.parseInt(v.trim()))));
        f.add(new Field("ReminderInterval",
                c -> String.valueOf(c.getEvent().getReminder().getInterval()),
                (c, v) -> c.getEvent().getReminder().setInterval(Integer.parseInt(v.trim()))));
        f.add(new Field("ReminderRepeatCount",
                c -> String.valueOf(c.getEvent().getReminder().getRepeatCount()),
                (c, v) -> c.getEvent().getReminder().setRepeatCount(Integer.parseInt(v.trim()))));
        FIELDS = Collections.unmodifiableList(f);
    }

    private static Field property(String tag, Function<Calendar, Property> property) {
        return new Field(tag,
                c -> property.apply(c).getPropertyValueAsString(),
                (c, v) -> property.apply(c).setPropertyValue(v));
    }

    private final InputStream in;

    public XMLEventParser(InputStream in) {
        this.in = in;
    }

    /**
     * @throws SAXException when the text is no well-formed XML, its root is not &lt;appointment&gt;
     *         or a numeric field holds no number
     */
    public Calendar parse() throws SAXException, IOException {
        Document doc;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = builder.parse(in);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        Element root = doc.getDocumentElement();
        if (!ROOT_TAG.equals(root.getTagName())) {
            throw new SAXException("Not an event: <" + root.getTagName() + ">");
        }
        Calendar calendar = new Calendar();
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            for (Field field : FIELDS) {
                if (field.getTag().equals(node.getNodeName())) {
                    try {
                        field.set(calendar, node.getTextContent());
                    } catch (NumberFormatException e) {
                        throw new SAXException("Bad value in <" + field.getTag() + ">", e);
                    }
                }
            }
        }
        return calendar;
    }
}
