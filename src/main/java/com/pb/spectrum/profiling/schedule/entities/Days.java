package com.pb.spectrum.profiling.schedule.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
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
 *         &lt;element ref="{}day" maxOccurs="7" minOccurs="7"/>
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
    "day"
})
@XmlRootElement(name = "days")
public class Days
        implements Serializable {

    // The schema fragment asks for exactly seven day entries, but nothing here checks the count or
    // the values.
    @XmlElement(required = true)
    protected List<String> day;

    /**
     * Gets the value of the day property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the day property.</p>
     *
     * <p>
     * For example, to add a new item, do as follows:</p> <pre>
     * getDay().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     * @return The value of the day property.
     */
    public List<String> getDay() {
        // Created on first access, so getDay never returns null and callers can add to the list
        // directly.
        if (day == null) {
            day = new ArrayList<String>();
        }
        return this.day;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // A null list hashes as 0 and an empty list as 1, giving 395 versus 396, and equals also
        // tells them apart. Calling getDay on a fresh instance therefore changes its equality.
        hash = 79 * hash + Objects.hashCode(this.day);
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
        final Days other = (Days) obj;
        if (!Objects.equals(this.day, other.day)) {
            return false;
        }
        return true;
    }

}
