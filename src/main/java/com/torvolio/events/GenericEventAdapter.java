package com.torvolio.events;

import com.torvolio.debug.Debug;
import com.torvolio.util.Repository;

import java.beans.EventSetDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class GenericEventAdapter {

	/**
	 *	one of these things is attached to the source thing
	 *  it can be used to place any kind of EventSource method
	 * 	addXxx(Object) to many different methods
	 */

	Vector	myService = new Vector();
	/**
	 * findAdapter treats an empty adapter as dead and drops it from allAdapters.
	 */
	public boolean isEmpty() { return myService.isEmpty(); }

	/**
	 *	there's only one of these for any given source object
	 *  it can serve lots of things
	 */

	static Vector allAdapters = new Vector();

	/**
	 * Shared scratch stack for findAdapter: it holds the empty adapters met during one scan and is
	 * drained before that call returns.
	 */
	static Stack deadStack = new Stack();


	/**
	 * Used by canService for method bindings, and by getEventSet when no event set was given.
	 */
	RealBindingAdapterMethod sourceMethod;
	SerializableEventSet	 sourceEventSet;

	/**
	 * The new adapter is not put in allAdapters here; findAdapter does that.
	 */
	public static GenericEventAdapter newInstance(EventBinding e)
	{
		return(new EventByteCodeCompiler(e).getInstance());
	}

	/**
	 * Example: with allAdapters [A (empty), B (serves X)] and a binding on X, A is pushed, B
	 * matches and the loop breaks, then A is removed and B is returned. Empty adapters after the
	 * match are not pruned in this call.
	 */
	public static GenericEventAdapter findAdapter(EventBinding binding)
	{
		GenericEventAdapter result = null;

		Enumeration en = allAdapters.elements();

		while(en.hasMoreElements()) {
			GenericEventAdapter adapter = (GenericEventAdapter) en.nextElement();
			if(adapter.isEmpty()) {
				deadStack.push(adapter);
			} else {
				// Only non-empty adapters are asked, because canService reads the first binding
				// through getSourceObject.
				if(adapter.canService(binding)) {
					result = adapter;
					break;
				}
			}
		}

		if(result == null) {
			result = GenericEventAdapter.newInstance(binding);
			allAdapters.addElement(result);
		}
		
		/**
		 *	empty adapters are removed only after the scan,
		 *	so the enumeration above is not disturbed
		 */
		

		while(!deadStack.isEmpty()) {
			GenericEventAdapter adapter = (GenericEventAdapter) deadStack.pop();
			allAdapters.removeElement(adapter);
		}

		return(result);
	}

	public void setSourceMethod(RealBindingAdapterMethod s) { sourceMethod = s; }
	public RealBindingAdapterMethod getSourceMethod() { return(sourceMethod); }

	/**
	 * Prefers the explicit event set; otherwise the source method's adapter type is cast to
	 * SerializableEventSet, and the cast throws if it is some other type.
	 */
	EventSetDescriptor getEventSet()
	{
		SerializableEventSet set = getSourceEventSet();
		if(set == null) {
			set = (SerializableEventSet) getSourceMethod().getAdapterType();
		}
		return(set.getEventSet());
	}


	/**
	 * called by the designer -- don't use in general
	 */
	public void setSourceEventSet(SerializableEventSet set)
	{
		sourceEventSet = set;
	}

	SerializableEventSet getSourceEventSet()
	{ return(sourceEventSet); }


	/**
	 * Transient, so after deserialization it is null and is read again from the first binding.
	 */
	transient Object mySourceObject;
	Object getSourceObject()
	{
		// Precondition: myService holds at least one binding, or elementAt(0) throws.
		if(mySourceObject == null) {
			mySourceObject = ((EventBinding) myService.elementAt(0)).
					getEventSource();
		}
		return(mySourceObject);
	}

	
	public boolean canService(EventBinding binding)
	{
		boolean result = false;

		if(binding.isEventSetBinding()) {
			if(getSourceObject().equals(binding.getEventSource())
					&& binding.getTRSourceEventSet().equals(getSourceEventSet())) {
				result = true;
			}
		} else {
			if(getSourceObject().equals(binding.getEventSource())
					&& binding.getTRSourceMethod().equals(getSourceMethod())) {
				result = true;
			}
		}
		return(result);
	}
	
	/**
	 * For event-set bindings the destination's live object is registered, so the source calls it
	 * directly; otherwise this adapter is the listener. Failures are only printed, and the
	 * bindings stay in myService either way.
	 */
	public void doEnable(boolean enableOn)
	{
		try {
			Method addRemover = null;

			Object source = getSourceObject();
			EventBinding binding = (EventBinding) myService.elementAt(0);

			EventSetDescriptor eventSet = getEventSet();

			if(enableOn) 
				addRemover = eventSet.getAddListenerMethod();
			else
				addRemover = eventSet.getRemoveListenerMethod();

			if(binding.isEventSetBinding()) {
				Object param = ((ElfWrapper) binding.getTRDestObject()).getElf().getObject(false);
				addRemover.invoke(source, new Object[] { param });
			} else {
				addRemover.invoke(source, new Object[] { this });
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}

	public void addService(EventBinding binding)
	{
		if(myService.contains(binding))
			return;

		myService.addElement(binding);
		// Only the first binding hooks the listener, so the source gets one registration per
		// adapter.
		if(myService.size() == 1) {
			//	have to put us on the source object
			doEnable(true);
		}
	}

	public void removeService(EventBinding binding)
	{
		// The size is taken before removal so the listener is unhooked while elementAt(0) still
		// exists, because doEnable reads it.
		int newSize = myService.size()-1;
		if(newSize == 0) {
			//	destroyed ourselves - kinda dangerous
			doEnable(false);
		}

		if(myService.contains(binding))
			myService.removeElement(binding);

	}


	/**
	 * When one sits directly before two, two is moved in front of it. Example: [a, one, two] gives
	 * indOne 1 and indTwo 2, and the result is [a, two, one]. Returns false if either binding is
	 * absent.
	 */
	public boolean swapBindingsIf(EventBinding one, EventBinding two)
	{
		boolean swapped = false;
		int indOne = myService.indexOf(one);
		int indTwo = myService.indexOf(two);

		if(indOne == -1 || indTwo == -1) {
			//	something wrong -- can't swap
		} else {
			if(indOne == (indTwo -1)) {
				swapped = true;
				myService.removeElement(two);
				myService.insertElementAt(two, indOne);
			} else {
				if(indOne == (indTwo -1)) {
					swapped = true;
					myService.removeElement(one);
					myService.insertElementAt(one, indOne);
				}
			}
		}
		return(swapped);
	}


	/**
	 * List order is dispatch order, which swapBindingsIf can change.
	 */
	public void serviceEvent(Object eventObject)
	{
		Enumeration en = myService.elements();
		while(en.hasMoreElements()) {
			EventBinding binding = (EventBinding) en.nextElement();
			serviceEventRequest(binding, eventObject);
		}
	}

	public void serviceEventRequest(EventBinding eb, Object eventObject)
	{
		if(!eb.isActive())
			return;
	
		Object destObject = eb.getServiceDestinationObject();
		if(destObject == null)
			return;

		Method method = eb.getServiceDestinationMethod();
		DestinationParams params = eb.getServiceDestinationParams();
		
		// A null method marks an event action; only assign destinations are acted on.
		if(method == null) {
			//	event action
			if(eb.getTRDestMethod() instanceof AssignEventDestination)
				assign(eb.getTRDestObject(), params, eventObject);
			return;
		}

		try {
			// With no params the method is called with an empty argument array.
			if(params == null || params.isEmpty()) {
				call(method, destObject);
			} else {
				Debug.assert_(params.isActivateable(), "Unactivatable destination params");
				call(method, destObject, params, eventObject);
			}
		} catch(InvocationTargetException e) {
			System.err.println(localise("GenericEventAdapterErrInvok") + e +
							   localise("GenericEventAdapterWithSub") +
							   e.getTargetException());
		} catch(Exception e) {
			System.err.println(localise("GenericEventAdapterErrInvok") + e);
		}
	}

	void assign(EventBindable destObject, DestinationParams params,
				Object eventObject)
	{
		// Only a single param binding supplies the value to assign; any other count is ignored.
		if(params.getLength() != 1) {
			//	param binding is not meant for us
			return;
		}

		try {
			Object obj = params.getBindingAt(0).getDesignTimeObject(eventObject);
			destObject.getElf().assignTransientObject(obj);

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	static Object call(Method method, Object destObject)
			throws InvocationTargetException, Exception
	{
		return(call(method, destObject, new Object[] {}));
	}

	/**
	 * Each param binding is evaluated against the same event in order, so args[i] matches
	 * parameter i.
	 */
	static Object call(Method method, Object destObject, DestinationParams params, Object eventObject)
			throws InvocationTargetException, Exception
	{
		int length = params.getLength();
		Object args[] = new Object[length];

		for(int i=0; i<length; i++) {
			args[i] = params.getBindingAt(i).getDesignTimeObject(eventObject);
		}

		return(call(method, destObject, args));
	}

	static Object call(Method method, Object destObject, Object args[])
			throws InvocationTargetException, Exception
	{
		return(method.invoke(destObject, args));
	}


	public String localise(String s) {
		return(Repository.getLocalBundle().getString(s));
	}
}
