package com.torvolio.app;

import com.torvolio.plugin.VisajMasterPlugin;
import com.torvolio.visaj.VisajRepository;

import java.util.EventObject;

/**
 * Tells the plug-ins that something happened to a document: it was opened, saved, generated,
 * closed or renamed, or its methods or selection changed. The source is the context that the
 * event concerns (a DocumentContext, or one of its kinds such as FileContext).
 * @see VisajEvents
 */
public class VisajEvent extends EventObject {

    static final long serialVersionUID = 2915530416062739915L;

    private VisajEvents type;
    private Object data;

    public VisajEvent(VisajEvents type, DocumentContext context) {
        super(context);
        this.type = type;
    }

    public VisajEvents getType() {
        return type;
    }

    public DocumentContext getDocumentContext() {
        return (DocumentContext)getSource();
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /**
     * An event equals its kind, so plug-ins can write <code>event.equals(VisajEvents.PRE_OPEN)</code>.
     */
    public boolean equals(Object o) {
        return o == type || o == this;
    }

    public int hashCode() {
        return type.hashCode();
    }

    /**
     * Hands the event to the master plug-in, if there is one. A failure in the plug-in is printed
     * and does not stop the designer.
     */
    public static void monitor(VisajEvent event) {
        VisajMasterPlugin master = VisajRepository.getPluginRepository().getMasterPlugin();
        if (master == null) {
            return;
        }
        try {
            master.eventDispatched(event);
        } catch (Throwable t) {
            System.err.println("plugin error on " + event.getType() + ": " + t);
            t.printStackTrace();
        }
    }
}
