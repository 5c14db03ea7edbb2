/*
 * JAXB adapter that writes a Date as its milliseconds since the epoch, as a decimal string.
 */
package com.pb.spectrum.profiling.schedule.entities;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.apache.commons.lang3.StringUtils;

public final class LongValueDateAdapter extends XmlAdapter<String, Date> {

    @Override
    public String marshal(Date d) throws Exception {
        if (d == null) {
            return null;
        }
        return String.valueOf(d.getTime());
    }

    @Override
    public Date unmarshal(String d) throws Exception {
        // Text with a sign or dot, such as "-5", yields null instead of failing; "1000" becomes
        // 1000 ms after the epoch, but digit strings beyond the long range still throw
        // NumberFormatException.
        if (d == null || !StringUtils.isNumeric(d)) {
            return null;
        }
        return new Date(Long.valueOf(d));
    }

}
