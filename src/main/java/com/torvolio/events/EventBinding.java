package com.torvolio.events;

import com.torvolio.elf.java.lang.ElfObjectEvent;
import com.torvolio.elf.java.lang.ElfObjectListener;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.translate.TranslatableEvent;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.beans.EventSetDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Enumeration;

/**
 * This is the base class for event bindings.  Event bindings express a relationship
 * between a source object and a destination object (and possibly a list of parameter
 * values).  The source object is defined by a EventBindable and an EventSetDescriptor
 * or a source method.  The destination object is defined by another EventBindable and
 * an EventDestination.
 */
public class EventBinding implements Serializable, ElfObjectListener, TranslatableEvent {
	static final long serialVersionUID=8217444177246668219L;
	/**
	 * The instance initializer runs before every constructor body, so each binding takes the next
	 * number from this shared counter. The first binding created gets 1.
	 */
	static int count=0;
	{
		me=++count;
	}
	int me;
	public EventBinding() {}
	/**
	 * Controls whether the binding performs reference counting.
	 */
	boolean refCounted=true;
	private EventBindable sourceObject;
	private EventBindable destObject;
	private SerializableEventSet sourceEventSet;
	private BindingAdapterMethod sourceMethod;
	private EventDestination destMethod;
	private DestinationParams params;
	private String myName;

	/**
	 * Constructor to allow the EventBinding's reference counting to be disabled.
	 * @param refCounted whether reference counting is required.
	 */
	public EventBinding(boolean refCounted) {
		super();
		this.refCounted=refCounted;
	}

	/**
	 * Sets the source object to the <code>EventBindable</code> (or the stand
	 * in for a source object)
	 * @param source the event source
	 */
	public void setTRSourceObject(EventBindable source) {
		// Identity, not equals, decides "no change". Re-setting the same instance would otherwise
		// release and retake its reference.
		if (sourceObject==source){
			return;
		}
		// Release the old source's reference before taking one on the new source. The third
		// argument is true for the source side and false for the destination side.
		ref(sourceObject,false,true);
		ref(source,true,true);
		sourceObject=source;
		isDirty=true; // Must recheck.
	}

	public void fixTRSourceObject(EventBindable source) {
		setTRSourceObject(source);
		// This re-adapts only when an adapter already exists. Otherwise adapt() picks up the new
		// source later.
		updateAdapterSource();	// If possible.
	}

	/**
	 * Returns the source of the event
	 * @return the event source
	 */
	public EventBindable getTRSourceObject() {
		return sourceObject;
	}

	/**
	 * Returns the name of the source object
	 * @return the name of the event source
	 */
	public String getSourceName() {
		return sourceObject.getEventListName();
	}

	/**
	 * Gets the name of the source object
	 * @return a coloured display representation of the source object's name.
	 */
	public String getSourceNameDisplayString() {
		return EventBinding.getDisplayString(sourceObject.getEventListName(),isOK(SOURCE));
	}

	/**
	 * Set the destination object that will service the event.
	 * @param dest the event destination
	 */
	public void setTRDestObject(EventBindable dest) {
		if (destObject==dest){
			return;				// No change.
		}
		ref(destObject,false,false);
		ref(dest,true,false);
		destObject=dest;
		isDirty=true; // Must recheck.
	}

	/**
	 * Returns the object that will be have the method called to service the event
	 * @return the destination object
	 */
	public EventBindable getTRDestObject() {
		return destObject;
	}

	/**
	 * Returns the name of the destination object that will service
	 * the event
	 * @return the name of the destination object
	 */
	public String getDestName() {
		return destObject.getEventListName();
	}

	/**
	 * Returns a coloured display representation of the destination's
	 * name
	 * @return the destination name in display form.
	 */
	String getDestNameDisplayString() {
		return EventBinding.getDisplayString(getDestName(),isOK(DEST));
	}

	/**
	 * This does nothing when reference counting is off, or when the bindable or its elf is null. A
	 * true up adds a reference; a false up removes one.
	 */
	void ref(EventBindable bindable,boolean up,boolean next) {
		if (!refCounted){
			return;
		}
		if (bindable==null){
			return;
		}
		ObjectElf elf=bindable.getElf();
		if (elf==null){
			return;
		}
		if (up){
			elf.addEventRef(this,next);
		}else{
			elf.removeEventRef(this,next);
		}

	}
	/**
	 * The source method and the source event set are mutually exclusive.
	 * However, they are not mutually exclusive from the binding's point
	 * of view as it may set the event set, and update the source method
	 * based on that.
	 * @param sourceEventSet the event set from which the we will draw source
	 * events.
	 */
	public void setTRSourceEventSet(SerializableEventSet sourceEventSet) {
		this.sourceEventSet=sourceEventSet;
		isDirty=true; // Must recheck.
	}

	/**
	 * Return the event set that will provide events for this binding.
	 * @return the source event set
	 */
	public SerializableEventSet getTRSourceEventSet() {
		return sourceEventSet;
	}

	/**
	 * Return event set name.
	 * @return the name of the event set - <code>"*CLASS NOT PRESENT*"</code>
	 * if it cannot be found.
	 */
	public String getSourceEventSetName() {
		// A null event set, or a null anywhere along the chain, yields the placeholder name.
		try {
			return sourceEventSet.getEventSet().getListenerType().getName();
		}catch(java.lang.NullPointerException exc) {
			return "*CLASS NOT PRESENT*";
		}
	}

	/**
	 * See <code>setTRSourceEventSet</code> for explanation.
	 * @return whether the event is bound to a source event set or not.
	 */
	public boolean isEventSetBinding() {
		if (sourceEventSet==null){
			return false;
		}
		return true;
	}

	/**
	 * Returns whether the source of the passed event binding is the same
	 * or not.  Note this is subtly different from whether the event bindings
	 * themselves are the same.<p><code>true</code> is returned iff either the source
	 * event sets are the same <em>or</em> the source objects are the same and
	 * the source methods are the same.
	 * @param other the other binding
	 * @return whether the bindings share a source.
	 */
	public boolean hasSameSource(EventBinding other) {
		// && binds tighter than ||. A match is either (equivalent source object and equal source
		// method) or an equal event set. other must not be null.
		if (getTRSourceObject()!=null &&
			getTRSourceObject().equivalent(other.getTRSourceObject()) &&
			getTRSourceMethod()!=null &&
			getTRSourceMethod().equals(other.getTRSourceMethod())
			||
			getTRSourceEventSet()!=null &&
			getTRSourceEventSet().equals(other.getTRSourceEventSet())
		){
			return true;
		}
		return false;
	}

	/**
	 * Swap to this binding with the other one if both have adapters and the
	 * adapter agrees to the swap.
	 * @param other the event binding with which to swap
	 * @return whether the swap is possible
	 */
	public boolean swapWith(EventBinding other) {
		// When either binding lacks an adapter, this reports true without swapping anything.
		if (getAdapter()==null || other.getAdapter()==null){
			return true;
		}
		return getAdapter().swapBindingsIf(this,other);
	}

	/**
	 * Sets the source method to be used by the binding.
	 * @param sourceMethod the method to set the binding to.
	 */
	public void setTRSourceMethod(BindingAdapterMethod sourceMethod) {
		this.sourceMethod=sourceMethod;
		isDirty=true; // Must recheck.
	}

	/**
	 * Return the source method for this event binding.<p>
	 * NB: this is the method from the point of view of whatever
	 * is setting up the event, ie: an ActionListener method).
	 * @return the original bound method.
	 */
	public BindingAdapterMethod getTRSourceMethod() {
		return sourceMethod;
	}

	/**
	 * Returns the source method name as a string or "*CLASS NOT PRESENT*"
	 * if there is no source method.
	 * @return the source method name
	 */
	public String getSourceMethodName() {
		try {
			return sourceMethod.toString();
		}catch(java.lang.NullPointerException exc) {
			if(!VisajProperties.noDialogs()){
				exc.printStackTrace();
			}
			return "*CLASS NOT PRESENT*";
		}
	}

	/**
	 * Sets the destination method for which the binding will service
	 * events.<br>Old parameters will be retained if they are type compatible.
	 * @param dest the destination of the event
	 */
	public void setTRDestMethod(EventDestination dest) {
		if (destMethod==dest){
			return;
		}
		destMethod=dest;
		// A null dest, or no current params, also clears params. Kept params must be type
		// compatible with the new destination.
		if (!paramsAreTypeSafe(dest)){
			params=null;
		}
		isDirty=true; // Will 'override' any previous SetOK/checkValid()'s.
	}

	/**
	 * Returns the original bound method
	 * @return the original bound method object
	 */
	public EventDestination getTRDestMethod() {
		return destMethod;
	}

	/**
	 * @return the destination method name
	 */
	public String getDestMethodName() {
		return destMethod.getName();
	}

	/**
	 * Again returns as for <code>getDestMethodName</code> but gives an
	 * appropriately coloured string for the method.
	 * @return the coloured name of the method.
	 */
	String getDestMethodDisplayString() {
		return EventBinding.getDisplayString(getDestMethodName(),destMethod.isValid());
	}

	boolean paramsAreTypeSafe(EventDestination dest) {
		if (dest==null){
			return false;
		}
		if (params==null){
			return false;
		}
		return params.isTypeCompatible(dest.getParams(),dest.getParamsAsStrings());
	}

	/**
	 * @param params the parameters passed to the destination on Event
	 */
	public void setTRDestinationParams(DestinationParams params) {
		if (this.params==params){
			return;
		}
		this.params=params;
		isDirty=true; // Must recheck.
	}

	/**
	 * @return whatever params we're using for the event.
	 */
	public DestinationParams getTRDestinationParams() {
		return params;
	}

	/**
	 * Returns whatever the parameters are in a displayable form.
	 * @return the parameters display string, or "" if there are none.
	 */
	String getParamsDisplayString() {
		if (params==null || params.isEmpty()){
			return "";
		}
		return params.getDisplayString(getBadDisplayColor(),getOKDisplayColor());
	}

	/**
	 * @return the object that will serve as the source of the event (or
	 * <code>null</code> if the underlying object cannot be created).
	 */
	public Object getEventSource() {
		Object ans=null;
		try {
			ans=sourceObject.getElf().getObject(false);
		}catch(com.torvolio.elf.java.lang.CreateObjectElfException exc) {
			ans=null;
		}
		return ans;
	}

	void updateAdapterSource() {
		if (!hasAdapter()){
			return;	// Dealt with when we (re)adapt.
		}
		adapt();
	}

	boolean hasEventSource() {
		return sourceObject.getElf().hasObject();
	}

	public DestinationParams getServiceDestinationParams() {
		return params;
	}

	public Object getServiceDestinationObject() {
		Object ans=null;
		try {
			ans=destObject.getElf().getObject(false);
		}catch(com.torvolio.elf.java.lang.CreateObjectElfException exc) {
			ans=null;
		}
		return ans;
	}

	boolean hasServiceDestination() {
		return destObject.getElf().hasObject();
	}

	public Method getServiceDestinationMethod() {
		Method ans=null;
		try  {
			// Any Throwable gives null, as for a null destMethod. Real and property (fake)
			// destinations give their method; assignments and class methods have none.
			ans=destMethod.getMethod();
		}catch(Throwable exc) {
			ans=null;
		}
		return ans;
	}

	public boolean isValid() {
		// This rechecks against the binder recorded by the last checkValidity. If none was
		// recorded, every status bit goes bad.
		if (isDirty){
			checkValidity(myBinder);
		}
		if (status!=0){
			return false;
		}
		return true;
	}

	/**
	 * isDirty is not serialized but status is. A deserialized binding therefore keeps its stored
	 * status until a setter marks it dirty.
	 */
	private transient boolean valid=false,isDirty=false;
	// 0 indicates valid.
	int status;
	/**
	 * These are bit flags. status is the OR of the failing parts, so status 6 means DEST and
	 * DESTMETHOD are bad.
	 */
	static final int SOURCE=1,DEST=2,DESTMETHOD=4,PARAMS=8,
		ALL=SOURCE|DEST|DESTMETHOD|PARAMS;
		EventBinder myBinder;

	void setOK(int which,boolean ok) {
		if (ok) {
			// A multi-bit mask is cleared only when all of its bits are set. For example, status 2
			// with which 3 stays 2.
			if ((status&which)==which){
				status-=which;
			}
		}else{
			status|=which;
		}
	}
	void setOK(int which) {
		setOK(which,true);
	}
	void setBad(int which){
		setOK(which,false);
	}
	boolean isOK(int which) {
		// With several bits in which, this is true only when none of them is set.
		if ((status&which)!=0){
			return false;
		}
		return true;
	}
	public boolean checkValidity(EventBinder agent) {
		myBinder=agent;
		if (agent==null) {
			setBad(ALL);
			return false;
		}
		// Assignments and event-set bindings need no destination method to be valid.
		if (isAnAssignment() || isEventSetBinding() ){
			setOK(DESTMETHOD,true);
		}else{
			setOK(DESTMETHOD,destMethod!=null && destMethod.isValid());
		}
		// Both are marked bad first. The scan below clears each one as its bindable is found in
		// the binder.
		setBad(SOURCE|DEST);
		checkValidForBindables(agent.getEventBindables());
		checkParamsOK(agent);
		// This must follow the scan, because setTR*Object in the scan sets isDirty again. It must
		// also precede isValid(), which would otherwise call back into this method.
		isDirty=false;
		return isValid();
	}
	void checkParamsOK(EventBinder agent) {
		setOK(PARAMS,(params==null || agent!=null && params.checkValidity(agent,agent.getEventParamBeans())));	// Null == no params. 
	}

	protected void checkValidForBindables(Enumeration enumer){
		if (enumer==null){
			return;
		}
		while(enumer.hasMoreElements()) {
			EventBindable b=(EventBindable)enumer.nextElement();
			// A match by equals is replaced with the binder's own instance, moving the reference
			// count onto it.
			if (b.equals(sourceObject)){
				setOK(SOURCE);
				setTRSourceObject(b);
			}
			if (b.equals(destObject)) {
				setOK(DEST);
				setTRDestObject(b);
			}
			// Stop once both source and destination have been found.
			if (isOK(SOURCE|DEST)){
				return;
			}
			// A nested call's return ends only that level. The outer loop stops on its next pass,
			// after that element has been compared.
			checkValidForBindables(b.getChildren());
		}
	}

	/*
	 * Tries to re-establish the parameters, source object and destination
	 * object from equivalents found in the given elf.
	 */
	public void tryPatchingUp(ObjectElf elf) {
		//
		// NOTE Must set up params first
		//

		if (!isOK(PARAMS) && params!=null){
			// PARAMS is also bad with null params when no binder was recorded, as checkValidity
			// then marks every part bad.
			params.tryPatchingUp(elf);
			checkParamsOK(myBinder);
		}

		if (!isOK(SOURCE)){
			ObjectElf newElf=sourceObject.getEquivalentElf(elf);
			// The source is replaced only when a different elf is found. fixTRSourceObject also
			// re-adapts an existing adapter; the destination branch does not.
			if (newElf!=null && newElf!=sourceObject.getElf()){
				fixTRSourceObject(new ElfWrapper(newElf));
				setOK(SOURCE);
			}
		}
		if (!isOK(DEST)){
			ObjectElf newElf=destObject.getEquivalentElf(elf);
			if (newElf!=null && newElf!=destObject.getElf()){
				setTRDestObject(new ElfWrapper(newElf));
				setOK(DEST);
			}
		}
	}

	public boolean hasAdapter() {
		if (myAdapter==null){
			return false;
		}
		return true;
	}

	public GenericEventAdapter getAdapter() {
		return myAdapter;
	}

	private transient GenericEventAdapter myAdapter;
	/** Whether the binding has been activated.
	 */
	transient boolean active=false;
	void setActive(boolean active){
		this.active=active;
	}
	boolean getActive() {
		return active;
	}
	public boolean isActive() {
		if(!isActivateable()){
			return false;
		}
		return getActive();
	}

	boolean destroyed=false;
	static final String
		BADCOLOR="#ff0000",
		OKCOLOR="#0000ff",
		EVENTCOLOR="#800080",
		INVALID="[INVALID]";


	/** Disassociate the binding from any surroundings.
	 */
	public void destroy() {
		// The setters below release the references on both bindables. A null dest method also
		// clears params.
		destroyed=true;
		setTRSourceObject(null);
		setTRDestObject(null);
		setTRSourceEventSet(null);
		setTRSourceMethod(null);
		setTRDestMethod (null);
	}
	public boolean isActivateable() {
		if (destroyed){
			return false;
		}
		if(!isValid()){
			return false;
		}
		if (params!=null && !params.isActivateable()){
			return false;
		}
		// After these tests source and dest objects should be real.
		if (!sourceObject.isReal()){
			return false;
		}
		if (!destObject.isReal()){
			return false;
		}
		// after this test the source Method/event set should can be real.
		if (isEventSetBinding()){
			return true;
		}
		// Method bindings need a real source method. The destination must then be real, fake or an
		// assignment.
		if (!(sourceMethod instanceof RealBindingAdapterMethod)){
			return false;
		}
		if (
			!(destMethod instanceof RealEventDestination) &&
			!(destMethod instanceof FakeEventDestination)
		) {
			if (isAnAssignment()){
				return true;
			}else{
				return false;
			}
		}
		return true;
	}
	boolean isAnAssignment() {
		return destMethod instanceof AssignEventDestination;
	}
	/** Check for an existing adapter which can service the binding.  If none, then
	 * create one and add this binding to it.
	 */
	public void adapt() {
		if (myAdapter==null) {
			// The adapter found is expected to be non-null.
			myAdapter=GenericEventAdapter.findAdapter(this);
			myAdapter.addService(this);
			return;
		}
		if (myAdapter.canService(this)) {
			return ;
		}
		// An adapter that can no longer service this binding is left, and the recursive call takes
		// the null branch once.
		myAdapter.removeService(this);
		myAdapter=null;
		adapt();
	}
	/**
	 * Makes the binding "active" by adapting it to its event source, if
	 * the binding is reference counted and activateable.
	 */
	public void activate() {
		// Bindings that are not reference counted never become active.
		if(!refCounted) {
			setActive(false);
			return;
		} else if (!isActivateable()){
			setActive(false);
			return;
		}else if (isActive()){
			return; // Already active.
		}else if (!hasEventSource()) {
			// Without a source object yet, the binding stays inactive and a later call can retry.
			return;
		}
		try {
			adapt();
			setActive(true);
		}catch(Exception exc) {
			// On failure, active is left false.
			System.err.println(localise("EventBindingExceptionLinkAdapt")+exc);
			exc.printStackTrace();
		}
	}
	public void deactivate() {
		setActive(false);
	}

	/**
	 * Returns the <code>Class</code> of the event for the source method's
	 * parameter (or <code>null</code> if not available).
	 * @return the type of the source event class.
	 */
	public Class getEventClass() {
		if(! (sourceMethod instanceof RealBindingAdapterMethod)) {
			return null;
		}
		return getEventClass(((RealBindingAdapterMethod)sourceMethod).getListenerMethod());
	}

	/**
	 * Returns the <code>Class</code> of the event objects from which the
	 * source method draws events.
	 * @param sourceMethod the event method for the source listener method.
	 * @return the type of the source event class.
	 */
	public Class getEventClass(Method sourceMethod){
		Class[] params=sourceMethod.getParameterTypes();
		// This is the listener method's first parameter. It throws if the method has none.
		return params[0]; //Should be EventObject
	}
	public EventSetDescriptor getEventSet() {
		SerializableEventSet s=null;
		if (isEventSetBinding()){
			s=getTRSourceEventSet();
		}else{
			// This branch assumes a RealBindingAdapterMethod; any other kind fails the cast.
			s=(SerializableEventSet)((RealBindingAdapterMethod)sourceMethod).getAdapterType();
		}
		return s.getEventSet();
	}
	public String getClassName(){
		if(myName!=null)
			return myName;
		else
			return "EventBindingClass";
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		//Re-establish the reference counting
		refCounted=true;
		ref(sourceObject,true,true);
		ref(destObject,true,false);
		updateAdapterSource();
	}

	public void objectChanged(ElfObjectEvent event) {
		//When the source object changes, the adapter is updated from our binding definition.
		if (event.getSource()==sourceObject.getElf()) {
			updateAdapterSource();
		}
	}

	/**
	 * Support for runtime localisation of bindings.
	 * @param key the description key
	 * @return the localised key
	 */
	public String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}

	static String getDisplayColor(String code) {
		return "<color="+code+">";
	}
	static String getBadDisplayColor() {
		return getDisplayColor(BADCOLOR);
	}
	static String getOKDisplayColor() {
		return getDisplayColor(OKCOLOR);
	}
	static String getEventDisplayColor() {
		return getDisplayColor(EVENTCOLOR);
	}
	static String getDisplayString(String msg,boolean ok) {
		// The colour tag prefixes the message: ("x", false) gives "<color=#ff0000>x".
		return (ok?getOKDisplayColor():getBadDisplayColor())+msg;
	}
	/**
	 * Returns the source object name and event set or source method name.
	 * @param doMark whether to build the full string; otherwise just "&lt;tomark&gt;".
	 * @return the event source name followed by the event name in event colour.
	 */
	String getESDisplayString(boolean doMark){
		if(!doMark) {
			return "<tomark>";
		}
		String ans=getSourceNameDisplayString();
		ans+="<mark>"+getEventDisplayColor()+": ";
		if (isEventSetBinding()){
			ans+=getSourceEventSetName()+"<br>";
		}else{
			ans+=getSourceMethodName()+"<br>";
		}
		return ans;
	}
	public String getEventSourceDisplayString(String prev) {
		String ans="<html>"+getESDisplayString(true);
		// A heading equal to the previous one becomes "<html><tomark>", so a shared source is
		// shown once.
		if (ans.equals(prev)) {
			ans="<html>"+getESDisplayString(false);
		}
		return ans;
	}
	public String getEventSourceDisplayString(){
		return getEventSourceDisplayString(null);
	}
	public String getEventDestDisplayString() {
		String ans=getDisplayString(" ->",true);
		ans+=" "+getDestNameDisplayString();
		// Event-set bindings show no method or parameters.
		if(!isEventSetBinding()) {
			ans+=getDisplayString(".",true)+" "+getDestMethodDisplayString();
			ans+="(";
			ans+=getParamsDisplayString();
			ans+=")";
		}
		if(!isValid()){
			ans+=" "+getDisplayString(INVALID,false);
		}
		return ans;
	}

}
