// Stand-in for the Spectrum platform's API: resolves XPath prefixes through the namespaces a document declares.
package com.g1.cdq.util.xml;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

import org.w3c.dom.Document;

public class DocumentNamespaceContext implements NamespaceContext {
    private final Document document;

    /**
     * @param document may be null, then no prefix is bound
     */
    public DocumentNamespaceContext(Document document) {
        this.document = document;
    }

    @Override
    public String getNamespaceURI(String prefix) {
        String uri = document == null ? null : document.lookupNamespaceURI(prefix);
        return uri == null ? XMLConstants.NULL_NS_URI : uri;
    }

    @Override
    public String getPrefix(String namespaceURI) {
        return document == null ? null : document.lookupPrefix(namespaceURI);
    }

    @Override
    public Iterator<String> getPrefixes(String namespaceURI) {
        String prefix = getPrefix(namespaceURI);
        return prefix == null ? Collections.emptyIterator() : Collections.singletonList(prefix).iterator();
    }
}
