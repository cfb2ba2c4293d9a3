/*
 * An elf for a JApplet that works through its root pane hierarchy. It keeps a JRootPaneElf as its
 * first child, routes menu bars to the layered pane, and sends other children, the layout property
 * and the layout elf to the content pane. postInitialiseElf, or fixOldComponent for children held
 * directly, builds that root pane elf and makes this elf the composite controller of it and of its
 * layered, content and glass panes. Each getRootPaneElf call rebinds the first child to the
 * applet's live root pane and re-initialises its properties. Generated code adds no children here
 * and only emits a setJMenuBar call.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.applet.AppletElf;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CompositeController;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.translate.TranslatableLayout;

import java.applet.Applet;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JRootPane;

public class JAppletElf extends AppletElf implements CompositeController, RootPaneContainerElf 
	{
		static final long serialVersionUID = 3461277964528952607L;
		/**
		 * Tracks what setCollapsed last set; the root pane elf receives the same flag as both
		 * collapsed and elided.
		 */
		boolean collapsed = false ;
      	public void postInitialiseElf()
        	{
        		JRootPaneElf rpe = null ;
        		try
            			{
                			// The elf wraps the applet's existing root pane. Because it is a
                			// JRootPaneElf, addChild passes it to super.addChild, making it the
                			// first child that getRootPaneElf later looks up.
                			rpe = (JRootPaneElf)com.torvolio.elf.java.lang.ObjectElf.newElf("javax.swing.JRootPane", ((JApplet) getObject()).getRootPane(), getElfContext()) ;
					rpe.allocateVariableNames() ;
					addChild(rpe) ;
                			setCompositeController(this) ;
                			rpe.setCompositeController(this) ;
                			rpe.getLayeredPaneElf().setCompositeController(this) ;
                			rpe.getLayeredPaneElf().getContentPaneElf().setCompositeController(this) ;
                			rpe.getGlassPaneElf().setCompositeController(this) ;
            			}
          		catch (ElfException e)
            			{
            				e.printStackTrace() ;
            			}
			}

                public boolean isContainer()
                {
                  return true ;
                }


		public void realise() throws CreateObjectElfException
			{
			   // A null object skips start-up. Otherwise the applet is sized to 200 by 200, then
			   // init and start run in the applet lifecycle order.
			   Applet applet = (JApplet) getObject() ;
			   super.realise() ;
				if (applet != null)
				  {
				    applet.resize(200,200) ;
					applet.init() ;
					applet.start() ;
				  }
			}

		/**
		 * An empty add method means generated code does not add the applet to any parent.
		 */
		protected String generateAddMethod()
			{
				return "" ;
			}

		public void addChild(UIComponentInterface aelf) throws CantAddChildException
			{
				// The index -1 is passed through unchanged to whichever pane's addChild is chosen.
				addChild(aelf, -1) ;
			}

		public void addChild(UIComponentInterface aelf, int index) throws CantAddChildException
			{
				// For example, a JMenuBarElf goes to the layered pane, a JRootPaneElf stays on
				// this elf, and any other child goes to the content pane.
				if (!(aelf instanceof JRootPaneElf))
					{
           					if (aelf instanceof JMenuBarElf)
							{
								getRootPaneElf().getLayeredPaneElf().addChild(aelf, index) ;
							}
						else
							{
    								getRootPaneElf().getLayeredPaneElf().getContentPaneElf().addChild(aelf, index);
							}
					}
				else
    					super.addChild(aelf, index);
			}

		public void generateSpecialCode(StringWriter stringWriter, BufferedWriter bw, int indent)
			{
				try
					{

						ObjectElf menuBarElf = null ;
						// Only the layered pane's children are searched, since addChild puts menu
						// bars there; the first one found is used.
						Vector children = getRootPaneElf().getLayeredPaneElf().getChildren() ;
						if (children != null)
							{
                                Object kid = null ;
								Enumeration e = children.elements() ;
								while (menuBarElf == null && e.hasMoreElements())
									{
										// Every child must be an AWTComponentElf, or this cast
										// throws; any throwable is printed and no code is emitted.
										kid = (AWTComponentElf) e.nextElement() ;
										if (kid instanceof JMenuBarElf)
											{
												menuBarElf = (JMenuBarElf) kid ;
											}
									}
							}
						// If no MenuBar then don't generate anything.
						if (menuBarElf == null)
					       return ;

						TemplateExpander.indent(stringWriter, indent) ;
						// With an applet named applet1 and a menu bar named menuBar1, the text
						// written is applet1.setJMenuBar(menuBar1);.
						stringWriter.write(getVarName() + ".setJMenuBar(") ;
						stringWriter.write(menuBarElf.getVarName() + ");") ;
						bw.newLine() ;
						bw.flush() ;
					}
				catch (Throwable th)
					{
						th.printStackTrace() ;
					}
			}
		public void initialiseObjectProperties()
                {
                  super.initialiseObjectProperties() ;
                  // The root pane cannot be deleted, and its initialisation becomes the applet
                  // name followed by .getRootPane(), for example applet1.getRootPane().
                  ObjectElf rpe = getRootPaneElf() ;
                  rpe.setNotDeletable(true) ;
                  rpe.setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(new SwingInitialisationObject(this, getVarName() + ".getRootPane()")));
		}

                /**
                 * Empty, so no child code is generated through this elf.
                 */
                public void generateAddChildren(StringWriter stringWriter, BufferedWriter bw, int indent)
        	{
        	}

		public JRootPaneElf getRootPaneElf()
        		{
        		   // Every call goes through createRootPaneElf, which sets the object and
        		   // re-initialises properties again, so chained calls repeat that work.
        		   return createRootPaneElf(getRootPane());
        		}


    		protected JRootPane getRootPane()
    			{
    				try
    					{
    						// If the applet object can't be made, this returns null, and
    						// createRootPaneElf then returns null too.
    						return ((JApplet) getObject()).getRootPane() ;
    					}
    				catch (com.torvolio.elf.java.lang.CreateObjectElfException coee)
    					{
    						coee.printStackTrace() ;
    					}
    				return null ;
    			}

    		protected JRootPaneElf createRootPaneElf(JRootPane rootpane)
    			{
    				JRootPaneElf elf = null ;
    				try
    					{
    						if (rootpane != null)
    							{
    								// With no children, a new elf is made and added after
    								// initialisation; otherwise the first child is taken to be the
    								// root pane elf, and the cast throws if it is not one.
    								if (getChildren().size() < 1)
    									{
    										elf = (JRootPaneElf) com.torvolio.elf.java.lang.ObjectElf.newElf(rootpane.getClass().getName(), getElfContext()) ;
										elf.allocateVariableNames() ;
    									}
								else
									{
										elf = (JRootPaneElf) getChildren().elementAt(0) ;
									}
    		
    								try
    									{
    										// A serialization failure is printed, and
    										// initialisation still goes ahead.
    										elf.setObject(rootpane) ;
    									}
    								catch (CantSerializeException cse)
    									{
    										cse.printStackTrace() ;
    									}
    		
    								elf.initialiseObjectProperties() ;
                                                                // The size is checked again so that only a newly
                                                                // created elf is added.
                                                                if (getChildren().size() < 1)
    								            addChild(elf) ;
    							}
    						return elf ;
    					}
    				catch(ElfException ee)
    					{
    						ee.printStackTrace() ;
    					}
    				return null ;
    			}


		public void setCollapsed(boolean b)
                {
                	// Both flags are put on the root pane elf, while this elf keeps its own copy
                	// for isCollapsed.
                	getRootPaneElf().setCollapsed(b) ;
			getRootPaneElf().setElided(b) ;
                	collapsed = b ;
                }

		public boolean isCollapsed()
                {
                	return collapsed ;
                }
                
		/**
		 * Overridden to redirect the layout property to the content pane.
		 */
		public void writePropertyDatum(com.torvolio.elf.java.lang.PropertyInfo propInfo, PropertyDatum datum)
			throws com.torvolio.elf.java.lang.DuplicateVarNameWarningException, 
				   java.lang.reflect.InvocationTargetException,
				   com.torvolio.elf.java.lang.CantSerializeException
			{
				// The layout property must be directed to the contentPane.
				if (propInfo.getName().equals("layout"))
					{
						// Only a property named exactly layout is redirected; every other property
						// is written to the applet elf itself.
						getRootPaneElf().getLayeredPaneElf().getContentPaneElf().writePropertyDatum(propInfo, datum);
					}
				else
					{
						super.writePropertyDatum(propInfo, datum) ;
					}
			}

		public com.torvolio.elf.java.lang.ObjectElf getLayoutElf()
			{
				// The layout elf is read from the content pane, matching where setLayoutElf stores
				// it.
				return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf() ;
			}
			
		public void setLayoutElf(com.torvolio.elf.java.lang.ObjectElf oe)
			{
				getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf(oe) ;
	 		}
	 		
		public void fixOldComponent()
			{
		        	JRootPaneElf rpe = null ;
		        	try
		            			{
		                			// Unlike postInitialiseElf, this elf is created without the
		                			// applet's live root pane; getRootPaneElf binds it later.
		                			rpe = (JRootPaneElf)com.torvolio.elf.java.lang.ObjectElf.newElf("javax.swing.JRootPane", getElfContext()) ;
							rpe.allocateVariableNames() ;
		                			setCompositeController(this) ;
		                			rpe.setCompositeController(this) ;
		                			rpe.getLayeredPaneElf().setCompositeController(this) ;
		                			rpe.getLayeredPaneElf().getContentPaneElf().setCompositeController(this) ;
		                			rpe.getGlassPaneElf().setCompositeController(this) ;
		            			}
		          		catch (ElfException e)
		            			{
		            				e.printStackTrace() ;
		            			}
		            			
					// Now reparent the children to the newly created rpe.
					Vector v = (Vector) getChildren().clone() ;
					for (int i = v.size() - 1; i > -1; --i)
						{
							removeChild((AWTComponentElf) v.elementAt(i)) ;
						}
					try
					{
						// The root pane is added first so addChild can route the old children
						// through it; they are re-added in their original order, and in place of
						// the old root pane, the children and menu bar it held.
						addChild(rpe) ;
						for (int i = 0; i < v.size(); ++i)
							{
								if (v.elementAt(i) instanceof JRootPaneElf)
									{
										// Children held by the old root pane elf go through
										// addChild again, so menu bars land in the layered pane
										// and the rest in the content pane.
										Enumeration held = ((JRootPaneElf) v.elementAt(i)).getTRChildren() ;
										while (held.hasMoreElements())
											{
												addChild((AWTComponentElf) held.nextElement()) ;
											}
									}
								else
									addChild((AWTComponentElf) v.elementAt(i)) ;
							}
					}
				catch (CantAddChildException e)
				{
					e.printStackTrace() ;
				}
			}
			
                /**
                 * Overridden to reset the root pane's init datum when the variable name changes.
                 */
                public void setVarName(String varname)
                  {
			// The superclass sets the name first so getVarName returns it; renaming to myApplet
			// makes the root pane's initialisation myApplet.getRootPane().
			super.setVarName(varname) ;
                        getRootPaneElf().setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(new SwingInitialisationObject(this, getVarName() + ".getRootPane()")));
                  }

		public java.util.Enumeration getTRChildren()
                  {
                    // The children and layout used for translation are both taken from the root
                    // pane elf.
                    return getRootPaneElf().getTRChildren() ;
                  }
		public TranslatableLayout getChildrenLayout()
                  {
                    return getRootPaneElf().getChildrenLayout() ;
                  }
	}
