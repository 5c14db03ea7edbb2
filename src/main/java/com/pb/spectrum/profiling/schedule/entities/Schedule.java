package com.pb.spectrum.profiling.schedule.entities;

import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.Objects;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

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
 *         &lt;element name="startTime" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element ref="{}range" minOccurs="0"/>
 *         &lt;element ref="{}recurrence" minOccurs="0"/>
 *         &lt;element name="interval" type="{http://www.w3.org/2001/XMLSchema}short"/>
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
    "startTime",
    "range",
    "recurrence",
    "interval"
})
@XmlRootElement(name = "schedule")
public class Schedule implements Serializable {

    // Matches the @XmlRootElement name, so deserialize reads the output of serialize back as a
    // Schedule.
    private static final String SCHEDULE_ROOT_TAG = "schedule";

    // The schema marks startTime and interval as required, but both may be null here and nothing
    // checks them. A null field is simply omitted from the XML.
    @XmlJavaTypeAdapter(LongValueDateAdapter.class)
    protected Date startTime;
    protected Range range;
    protected Recurrence recurrence;
    protected Integer interval;

    /**
     * Gets the value of the startTime property.
     *
     * @return possible object is {@link Date }
     *
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * Sets the value of the startTime property.
     *
     * @param value allowed object is {@link Date }
     *
     */
    public void setStartTime(Date value) {
        this.startTime = value;
    }

    /**
     * Gets the value of the range property.
     *
     * @return possible object is {@link Range }
     *
     */
    public Range getRange() {
        return range;
    }

    /**
     * Sets the value of the range property.
     *
     * @param value allowed object is {@link Range }
     *
     */
    public void setRange(Range value) {
        this.range = value;
    }

    /**
     * Gets the value of the recurrence property.
     *
     * @return possible object is {@link Recurrence }
     *
     */
    public Recurrence getRecurrence() {
        return recurrence;
    }

    /**
     * Sets the value of the recurrence property.
     *
     * @param value allowed object is {@link Recurrence }
     *
     */
    public void setRecurrence(Recurrence value) {
        this.recurrence = value;
    }

    /**
     * Gets the value of the interval property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getInterval() {
        return interval;
    }

    /**
     * Sets the value of the interval property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setInterval(Integer value) {
        this.interval = value;
    }

    public static String serialize(Schedule schedule) throws JAXBException {
        StringWriter writer = new StringWriter();
        // Built from the ObjectFactory registry, which makes every entity class in the package
        // known. A new context is created on each call.
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        JAXBElement<Schedule> toWrite = new JAXBElement<>(
                new QName(SCHEDULE_ROOT_TAG),
                Schedule.class,
                schedule
        );
        Marshaller marshaller = context.createMarshaller();
        // Because the result is a String, UTF-16 appears only in the XML declaration. deserialize
        // reads through a StringReader, so the declared encoding plays no part when parsing it
        // back.
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-16");
        // Adds line breaks and indentation; whitespace between elements is ignored on read.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.marshal(toWrite, writer);
        return writer.toString();
    }

    // Malformed XML throws JAXBException and a null string throws NullPointerException. Any other
    // root the context knows, such as range, unmarshals but fails the cast with
    // ClassCastException.
    public static Schedule deserialize(final String scheduleXML) throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(Schedule.class);
        final Unmarshaller m = context.createUnmarshaller();
        return (Schedule) m.unmarshal(new StringReader(scheduleXML));
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Nested Range and Recurrence take part through their own equals and hashCode, so equality
        // is by value all the way down.
        hash = 53 * hash + Objects.hashCode(this.startTime);
        hash = 53 * hash + Objects.hashCode(this.range);
        hash = 53 * hash + Objects.hashCode(this.recurrence);
        hash = 53 * hash + Objects.hashCode(this.interval);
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
        final Schedule other = (Schedule) obj;
        if (!Objects.equals(this.startTime, other.startTime)) {
            return false;
        }
        if (!Objects.equals(this.range, other.range)) {
            return false;
        }
        if (!Objects.equals(this.recurrence, other.recurrence)) {
            return false;
        }
        if (!Objects.equals(this.interval, other.interval)) {
            return false;
        }
        return true;
    }

}
