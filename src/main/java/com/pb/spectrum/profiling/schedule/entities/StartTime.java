package com.pb.spectrum.profiling.schedule.entities;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.</p>
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="minute" type="{http://www.w3.org/2001/XMLSchema}short"/>
 *         &lt;element name="hour" type="{http://www.w3.org/2001/XMLSchema}short"/>
 *         &lt;element name="second" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "minute",
    "hour",
    "second"
})
@XmlRootElement(name = "startTime")
public class StartTime
        implements Serializable {

    // Primitive fields default to 0, so an absent minute or hour cannot be told from an explicit
    // 0. second is an Integer and stays null when absent. No field checks its clock range.
    protected int minute;
    protected int hour;
    protected Integer second;

    /**
     * Gets the value of the minute property.
     *
     */
    public int getMinute() {
        return minute;
    }

    /**
     * Sets the value of the minute property.
     *
     */
    public void setMinute(int value) {
        this.minute = value;
    }

    /**
     * Gets the value of the hour property.
     *
     */
    public int getHour() {
        return hour;
    }

    /**
     * Sets the value of the hour property.
     *
     */
    public void setHour(int value) {
        this.hour = value;
    }

    /**
     * Gets the value of the second property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getSecond() {
        return second;
    }

    /**
     * Sets the value of the second property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setSecond(Integer value) {
        this.second = value;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // For example, minute 30, hour 9 and second null give ((7 * 47 + 30) * 47 + 9) * 47 + 0 =
        // 793454.
        hash = 47 * hash + this.minute;
        hash = 47 * hash + this.hour;
        hash = 47 * hash + Objects.hashCode(this.second);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final StartTime other = (StartTime) obj;
        if (this.minute != other.minute) {
            return false;
        }
        if (this.hour != other.hour) {
            return false;
        }
        if (!Objects.equals(this.second, other.second)) {
            return false;
        }
        return true;
    }

}
