package com.pb.spectrum.profiling.schedule.entities;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.pb.spectrum.profiling.schedule.entities
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * These global elements have no namespace. Schedule.serialize builds its JAXBContext from this
     * class, so entity types are found through the factory methods below.
     */
    private final static QName _Condition_QNAME = new QName("", "condition");
    private final static QName _Day_QNAME = new QName("", "day");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.pb.spectrum.profiling.schedule.entities
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link StartTime }
     *
     */
    public StartTime createStartTime() {
        // Each create method here makes its class known to a context built from this registry.
        return new StartTime();
    }

    /**
     * Create an instance of {@link Schedule }
     *
     */
    public Schedule createSchedule() {
        return new Schedule();
    }

    /**
     * Create an instance of {@link Range }
     *
     */
    public Range createRange() {
        return new Range();
    }

    /**
     * Create an instance of {@link Recurrence }
     *
     */
    public Recurrence createRecurrence() {
        return new Recurrence();
    }

    /**
     * Create an instance of {@link Days }
     *
     */
    public Days createDays() {
        return new Days();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String
     * }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "condition")
    public JAXBElement<String> createCondition(String value) {
        // A null scope declares condition as a global element, matching the ref in Recurrence's
        // schema fragment.
        return new JAXBElement<String>(_Condition_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Byte
     * }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "day")
    public JAXBElement<Byte> createDay(Byte value) {
        return new JAXBElement<Byte>(_Day_QNAME, Byte.class, null, value);
    }

}
