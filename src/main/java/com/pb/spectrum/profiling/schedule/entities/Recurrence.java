package com.pb.spectrum.profiling.schedule.entities;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element name="cronExpression" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="nth_minute" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="nth_hour" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element ref="{}condition" minOccurs="0"/>
 *         &lt;element name="nth_day" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="nth_month" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element ref="{}days" minOccurs="0"/>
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
    "cronExpression",
    "nthMinute",
    "nthHour",
    "condition",
    "nthDay",
    "nthMonth",
    "days"
})
@XmlRootElement(name = "recurrence")
public class Recurrence
        implements Serializable {

    // Element names come from the field names unless @XmlElement gives one. Renaming
    // cronExpression, condition or days therefore changes the XML, while the nth_ fields keep
    // their underscored names.
    protected String cronExpression;
    // The schema types the nth_ values as xs:short, but these Integers have no range check. A null
    // one is left out of the XML.
    @XmlElement(name = "nth_minute")
    protected Integer nthMinute;
    @XmlElement(name = "nth_hour")
    protected Integer nthHour;
    // Must stay named condition to match the global element declared in ObjectFactory.
    protected String condition;
    @XmlElement(name = "nth_day")
    protected Integer nthDay;
    @XmlElement(name = "nth_month")
    protected Integer nthMonth;
    // A null value omits the days element entirely, while a Days with an unset list still writes
    // an empty days element.
    protected Days days;

    /**
     * Gets the value of the cronExpression property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCronExpression() {
        return cronExpression;
    }

    /**
     * Sets the value of the cronExpression property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCronExpression(String value) {
        this.cronExpression = value;
    }

    /**
     * Gets the value of the nthMinute property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getNthMinute() {
        return nthMinute;
    }

    /**
     * Sets the value of the nthMinute property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setNthMinute(Integer value) {
        this.nthMinute = value;
    }

    /**
     * Gets the value of the nthHour property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getNthHour() {
        return nthHour;
    }

    /**
     * Sets the value of the nthHour property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setNthHour(Integer value) {
        this.nthHour = value;
    }

    /**
     * Gets the value of the condition property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCondition() {
        return condition;
    }

    /**
     * Sets the value of the condition property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCondition(String value) {
        this.condition = value;
    }

    /**
     * Gets the value of the nthDay property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getNthDay() {
        return nthDay;
    }

    /**
     * Sets the value of the nthDay property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setNthDay(Integer value) {
        this.nthDay = value;
    }

    /**
     * Gets the value of the nthMonth property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getNthMonth() {
        return nthMonth;
    }

    /**
     * Sets the value of the nthMonth property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setNthMonth(Integer value) {
        this.nthMonth = value;
    }

    /**
     * Gets the value of the days property.
     *
     * @return possible object is {@link Days }
     *
     */
    public Days getDays() {
        return days;
    }

    /**
     * Sets the value of the days property.
     *
     * @param value allowed object is {@link Days }
     *
     */
    public void setDays(Days value) {
        this.days = value;
    }

    @Override
    public int hashCode() {
        // With seven fields the products overflow int; the wraparound only changes the hash value,
        // not its consistency with equals.
        int hash = 7;
        // Includes days, so the Days rule that a null list and an empty list differ carries over
        // to Recurrence equality and hashing.
        hash = 47 * hash + Objects.hashCode(this.cronExpression);
        hash = 47 * hash + Objects.hashCode(this.nthMinute);
        hash = 47 * hash + Objects.hashCode(this.nthHour);
        hash = 47 * hash + Objects.hashCode(this.condition);
        hash = 47 * hash + Objects.hashCode(this.nthDay);
        hash = 47 * hash + Objects.hashCode(this.nthMonth);
        hash = 47 * hash + Objects.hashCode(this.days);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class match, so subclasses never compare equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Recurrence other = (Recurrence) obj;
        if (!Objects.equals(this.cronExpression, other.cronExpression)) {
            return false;
        }
        if (!Objects.equals(this.nthMinute, other.nthMinute)) {
            return false;
        }
        if (!Objects.equals(this.nthHour, other.nthHour)) {
            return false;
        }
        if (!Objects.equals(this.condition, other.condition)) {
            return false;
        }
        if (!Objects.equals(this.nthDay, other.nthDay)) {
            return false;
        }
        if (!Objects.equals(this.nthMonth, other.nthMonth)) {
            return false;
        }
        if (!Objects.equals(this.days, other.days)) {
            return false;
        }
        return true;
    }

}
