/*
 * Turns a schedule XML tree into a ScheduleCondition holding start and end dates, interval, repeat
 * count and a six-field cron expression. The cron fields are ordered second, minute, hour,
 * day-of-month, month, day-of-week. Start time values seed the first three fields, and the start
 * date's month seeds the month step. Unless the recurrence element supplies a cronexpression, one
 * is assembled from the nth_hour, nth_minute, nth_day, nth_month, condition and day elements and
 * joined by getCronExpression. Every lookup uses an absolute /schedule path through the XPath
 * helpers.
 */
package com.pb.spectrum.profiling.schedule;

import com.g1.cdq.util.xml.DocumentNamespaceContext;
import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.api.scheduling.ScheduleCondition;

import java.util.Calendar;
import java.util.Date;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ScheduleUnmarshaller {

	/**
	 * @param rootNode context node
	 * @return ScheduleCondition
	 * @throws MarshallerException
	 */
	ScheduleCondition unmarshall(Node rootNode) throws MarshallerException {
		ScheduleCondition scheduleCondition = new ScheduleCondition();
		// Slots are second, minute, hour, day-of-month, month and day-of-week. The last four stay
		// null until the recurrence step fills them. A missing or blank second, minute or hour
		// defaults to "0".
		String cron[] = new String[] { get(getNode(rootNode, "/schedule/starttime/second"), "0"),
				get(getNode(rootNode, "/schedule/starttime/minute"), "0"), null, null, null, null };
		int minute = Integer.parseInt(cron[1]);
		cron[2] = get(getNode(rootNode, "/schedule/starttime/hour"), "0");
		int hour = Integer.parseInt(cron[2]);
		Node startTimeNode = getNode(rootNode, "/schedule/starttime");
		Calendar startTime = null;
		// A purely numeric starttime is read as epoch milliseconds in the default time zone and
		// overrides the second, minute and hour taken from its children.
		if (check(startTimeNode) && StringUtils.isNumeric(startTimeNode.getTextContent().trim())) {
			Date startTimeDate = new Date(Long.valueOf(startTimeNode.getTextContent().trim()));
			startTime = Calendar.getInstance();
			startTime.setTime(startTimeDate);
			cron[0] = String.valueOf(startTime.get(Calendar.SECOND));
			cron[1] = String.valueOf(startTime.get(Calendar.MINUTE));
			cron[2] = String.valueOf(startTime.get(Calendar.HOUR_OF_DAY));
			minute = startTime.get(Calendar.MINUTE);
			hour = startTime.get(Calendar.HOUR_OF_DAY);
		}
		Node startDateElement = getNode(rootNode, "/schedule/range/startdate");
		Calendar startDate = Calendar.getInstance();
		if (check(startDateElement) && StringUtils.isNumeric(startDateElement.getTextContent().trim())) {
			Date startDateValue = new Date(Long.valueOf(startDateElement.getTextContent().trim()));
			startDate.setTime(startDateValue);
			if (startTime != null) {
				// When both are given, the start date keeps its own day but takes the start time's
				// hour and minute, with seconds set to 0.
				startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE),
						hour, minute, 0);
			}
			scheduleCondition.setStartDate(startDate.getTime());
		}
		// Zero-based month. With no start date this is the current month, and it still drives the
		// nth_month offset below.
		int month = startDate.get(Calendar.MONTH);
		Node endDateElement = getNode(rootNode, "/schedule/range/enddate");
		if (check(endDateElement) && StringUtils.isNumeric(endDateElement.getTextContent().trim())) {
			scheduleCondition.setEndDate(new Date(Long.valueOf(endDateElement.getTextContent().trim())));
		}
		// -1 marks a missing interval, and the run-once check below relies on it. A non-integer
		// value throws NumberFormatException.
		scheduleCondition.setInterval(getIntValue(rootNode, "/schedule/interval", -1));
		Node repeatCountNode = getNode(rootNode, "/schedule/range/repeatcount");
		if (check(repeatCountNode)) {
			scheduleCondition.setRepeatCount(Integer.parseInt(repeatCountNode.getTextContent()));
		} else {
			scheduleCondition.setRepeatCount(-1);
		}
		// Without an interval or a recurrence the schedule runs once.
		Node recurrenceNode = getNode(rootNode, "/schedule/recurrence");
		if (scheduleCondition.getInterval() == -1 && (recurrenceNode == null || !recurrenceNode.hasChildNodes())) {
			scheduleCondition.setRepeatCount(1);
		}
		// An explicit cronexpression is used as is, and all the building below is skipped.
		String cronExpression = get(getNode(rootNode, "/schedule/recurrence/cronexpression"));
		if (cronExpression == null) {
			String s, cond, nth_days, days, month_s;
			s = get(getNode(rootNode, "/schedule/recurrence/nth_hour"));
			if (s != null) {
				// The hour is reduced to its offset within the step. Hour 14 with nth_hour 6 gives
				// "2/6", firing at 2, 8, 14 and 20.
				hour = hour % Integer.parseInt(s);
				cron[2] = (hour != -1 ? hour : "*") + "/" + s;
			}
			s = get(getNode(rootNode, "/schedule/recurrence/nth_minute"));
			if (s != null) {
				// Minutes are reduced the same way, so minute 50 with nth_minute 15 gives "5/15".
				// The hour field then becomes "*", replacing any nth_hour step.
				minute = minute % Integer.parseInt(s);
				cron[1] = (minute != -1 ? minute : "*") + "/" + s;
				cron[2] = "*";
			}
			cond = get(getNode(rootNode, "/schedule/recurrence/condition"));
			if (cond != null) {
				// Ordinal words become the number placed after "#" in day-of-week, and "last"
				// becomes "l". A value matches when it is an ending of one of these words, tried
				// in this order. Anything else passes through unchanged.
				if ("first".endsWith(cond)) {
					cond = "1";
				} else if ("second".endsWith(cond)) {
					cond = "2";
				} else if ("third".endsWith(cond)) {
					cond = "3";
				} else if ("fourth".endsWith(cond)) {
					cond = "4";
				} else if ("last".endsWith(cond)) {
					cond = "l";
				}
			}
			month_s = get(getNode(rootNode, "/schedule/recurrence/nth_month"));
			nth_days = get(getNode(rootNode, "/schedule/recurrence/nth_day"));
			days = "";
			if (nth_days != null) {
				days = (month_s == null ? "*/" : "") + nth_days;
				month_s = month_s == null ? "1" : month_s;
			} else {
				NodeList nodes = getNodes(rootNode, "/schedule/recurrence/days/day");
				if (nodes != null) {
					for (int x = 0; x < nodes.getLength(); x++) {
						String d = get(nodes.item(x), null);
						if (d != null) {
							// A "w" entry stops the scan and replaces any days collected so far.
							// It stays "w" when nth_month is set and otherwise becomes the range
							// "2-6".
							if ("w".equals(d)) {
								days = (month_s != null ? d : "2-6");
								break;
							}
							days = days + d + ",";
						}
					}
				}
				// Drops the trailing comma, so days 2 and 4 give "2,4". No days leaves an empty
				// string.
				if (days.endsWith(",")) {
					days = days.substring(0, days.length() - 1);
				}
			}
			if (month_s == null || "1".equals(month_s)) {
				cron[4] = "*";
			} else {
				// Gives a one-based offset within the step. A June start date (5) with nth_month 3
				// gives 5 % 3 + 1 = 3, so "3/3" fires in March, June, September and December.
				month = (month % Integer.parseInt(month_s)) + 1;
				cron[4] = (month != -1 ? month : "*") + "/" + month_s;
			}
			// With a condition, "w" days go to day-of-month (for example "1w"), and "l" is
			// appended to the days in day-of-week. Any other condition builds an nth weekday such
			// as "6#2". Without a condition, days go to day-of-month when nth_month is set and to
			// day-of-week otherwise.
			if (cond != null) {
				if ("w".equals(days)) {
					cron[3] = cond + days;
				} else if ("l".equals(cond)) {
					cron[5] = days + cond;
				} else {
					cron[5] = days + "#" + cond;
				}
			} else if (month_s != null) {
				cron[3] = days;
			} else {
				cron[5] = days;
			}
			// Whichever of day-of-month and day-of-week is still unset gets "?".
			if (cron[3] == null) {
				cron[3] = "?";
			}
			if (cron[5] == null) {
				cron[5] = "?";
			}
			// For example, a start time of 09:30:00 with days 2 and 4 and no nth fields yields "0
			// 30 9 ? * 2,4".
			cronExpression = getCronExpression(cron);
		}

		// The cron expression, built or explicit, is kept only when the recurrence element has
		// children.
		if (recurrenceNode != null && recurrenceNode.hasChildNodes()) {
			scheduleCondition.setCronExpression(cronExpression);
		} else {
			scheduleCondition.setCronExpression(null);
		}
		return scheduleCondition;
	}

	/**
	 * Joins the fields with single spaces and writes "*" for null or blank ones.
	 */
	private static String getCronExpression(String[] strings) {
		String cron = "";
		for (String str : strings) {
			if (str == null || str.trim().length() <= 0) {
				cron += "*";
			} else {
				cron += str.trim();
			}
			cron += " ";
		}
		return cron.trim();
	}

	/**
	 * An absolute path resolves from the document root whatever node is passed. Returns null for a
	 * null node or when nothing matches. XPath syntax errors are wrapped in RuntimeException.
	 */
	private Node getNode(Node node, String path) {
		try {
			if (node == null) {
				return null;
			}
			XPathFactory factory = XPathFactory.newInstance();
			XPath xpath = factory.newXPath();
			xpath.setNamespaceContext(new DocumentNamespaceContext(node.getOwnerDocument()));
			return ((Node) xpath.evaluate(path, node, XPathConstants.NODE));
		} catch (XPathExpressionException ex) {
			throw new RuntimeException(ex);
		}
	}

	private NodeList getNodes(Node node, String path) {
		try {
			if (node == null) {
				return null;
			}
			XPathFactory factory = XPathFactory.newInstance();
			XPath xpath = factory.newXPath();
			xpath.setNamespaceContext(new DocumentNamespaceContext(node.getOwnerDocument()));
			return ((NodeList) xpath.evaluate(path, node, XPathConstants.NODESET));
		} catch (XPathExpressionException ex) {
			throw new RuntimeException(ex);
		}
	}

	private static String get(Node node) {
		return get(node, null);
	}
	
	/**
	 * Unlike get, this does not trim the text. An empty match becomes null only when the default
	 * is null.
	 */
	private String getNodeValue(Node node, String path, String defaultValue) {
		String value = defaultValue;
		if (node != null) {
			Node matchingNode = getNode(node, path);
			value = matchingNode == null ? defaultValue : matchingNode.getTextContent();
			if (value != null && value.length() == 0 && defaultValue == null) {
				value = null;
			}
		}

		return value;
	}

	private String getNodeValue(Node node, String path) {
		return getNodeValue(node, path, null);
	}

	/**
	 * Trims before parsing. An absent or empty value gives the default.
	 */
	private int getIntValue(Node node, String path, int defaultValue) {
		String value = getNodeValue(node, path);
		return value != null ? Integer.parseInt(value.trim()) : defaultValue;
	}

	/**
	 * Returns the trimmed text, or def when the node is missing or its text is blank.
	 */
	private static String get(Node node, String def) {
		return check(node) ? node.getTextContent().trim() : def;
	}
	
	private static boolean check(Node node) {
		return node != null && node.getTextContent() != null && node.getTextContent().trim().length() > 0;
	}

    
}
