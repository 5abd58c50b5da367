/*
 * Checks a day view over a calendar DAO backed by an on-disk store. setUp builds the DAO through
 * the factory from properties naming the store directory, for a fixed user and device. The
 * expected counts and contents therefore depend on data already in that store. Each block gives a
 * new CalendarView4Day the DAO, parses a date-time and expects exactly one event with known
 * content.
 */
package com.obvevia.ds.expression;

import com.obvevia.ds.core.CalendarDAO;
import com.obvevia.ds.core.CalendarDAOFactory;
import com.obvevia.ds.core.CalendarEvent;
import com.obvevia.ds.core.CalendarView;
import com.obvevia.ds.core.CalendarView4Day;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import junit.framework.TestCase;

public class TestCalendarView extends TestCase {

    private CalendarDAO dao = null;
    
	public void setUp() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", "D:/dev/Code/OTAS-DS-Workspace/OTAS-DS-Web/metadata/test/calendardb");
		CalendarDAOFactory factory = CalendarDAOFactory.newInstance(props);
		this.dao = factory.getCalendarDAO("test333", "syncml-phone");
	}

	public void testCalendarViewDay() throws Exception {
		// "hh" is the 1 to 12 hour field and the pattern has no am/pm marker, so the parsed times
		// count as morning hours.
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		{
		    CalendarView dayView1 = new CalendarView4Day();
		    dayView1.setCalendarDAO(this.dao); // 设置DAO。
		    String sdate1 = "2007-07-26 01:30:00";  // 测试日期时间信息
		    Date date1 = formatDate.parse(sdate1);
		    List<CalendarEvent> dayViewList1 = dayView1.getEvents(date1);  // 执行日视图的查询，发现1个日程安排。
		    assertEquals(1, dayViewList1.size());
		    for (CalendarEvent view: dayViewList1) { // 验证获得的日程，应该符合老早建好的测试数据。
		    	assertEquals("testContent 111", view.getContent());
		    }
		}
		{
		    CalendarView dayView2 = new CalendarView4Day();
		    dayView2.setCalendarDAO(this.dao); // 设置DAO。
		    String sdate2 = "2007-07-26 04:12:30";  // 测试日期时间信息
		    Date date2 = formatDate.parse(sdate2);
		    List<CalendarEvent> dayViewList2 = dayView2.getEvents(date2);  // 执行日视图的查询，发现1个日程安排。
		    assertEquals(1, dayViewList2.size());
		    for (CalendarEvent view: dayViewList2) { // 验证获得的日程，应该符合老早建好的测试数据。
		    	assertEquals("testContent 222", view.getContent());
		    }
		}
	}
}
