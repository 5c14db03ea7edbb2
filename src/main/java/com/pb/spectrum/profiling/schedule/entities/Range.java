package com.pb.spectrum.profiling.schedule.entities;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element name="startDate" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="repeatCount" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="endDate" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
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
    "startDate",
    "repeatCount",
    "endDate"
})
@XmlRootElement(name = "range")
public class Range
        implements Serializable {

    // Both dates pass through LongValueDateAdapter, so they are written as epoch milliseconds, and
    // text that is not all digits reads back as null.
    @XmlJavaTypeAdapter(LongValueDateAdapter.class)
    protected Date startDate;
    // The schema declares this as xs:short, but it is held as an Integer with no range check. A
    // null count, like a null date, is left out of the XML.
    protected Integer repeatCount;
    @XmlJavaTypeAdapter(LongValueDateAdapter.class)
    protected Date endDate;

    /**
     * Gets the value of the startDate property.
     *
     * @return possible object is {@link Date }
     *
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * Sets the value of the startDate property.
     *
     * @param value allowed object is {@link Date }
     *
     */
    public void setStartDate(Date value) {
        this.startDate = value;
    }

    /**
     * Gets the value of the repeatCount property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getRepeatCount() {
        return repeatCount;
    }

    /**
     * Sets the value of the repeatCount property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setRepeatCount(Integer value) {
        this.repeatCount = value;
    }

    /**
     * Gets the value of the endDate property.
     *
     * @return possible object is {@link Date }
     *
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * Sets the value of the endDate property.
     *
     * @param value allowed object is {@link Date }
     *
     */
    public void setEndDate(Date value) {
        this.endDate = value;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, so a Range with every field null hashes to 3 * 37 * 37 * 37 =
        // 151959.
        int hash = 3;
        hash = 37 * hash + Objects.hashCode(this.startDate);
        hash = 37 * hash + Objects.hashCode(this.repeatCount);
        hash = 37 * hash + Objects.hashCode(this.endDate);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals a Range.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Range other = (Range) obj;
        if (!Objects.equals(this.startDate, other.startDate)) {
            return false;
        }
        if (!Objects.equals(this.repeatCount, other.repeatCount)) {
            return false;
        }
        if (!Objects.equals(this.endDate, other.endDate)) {
            return false;
        }
        return true;
    }

}
