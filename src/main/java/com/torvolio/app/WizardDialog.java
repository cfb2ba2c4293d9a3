package com.torvolio.app;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * A modal dialog that leads the user through its pages with Previous, Next, Finish and Cancel
 * (and any further buttons added later, which join the button row). When it is first shown,
 * the first page is entered with getFirstPageData(); Finish commits the last page's result
 * with commitChanges, Cancel (or closing the window) hands the data in hand to cancel.
 */
public abstract class WizardDialog extends CentredDialog implements ActionListener
{
	static final long serialVersionUID = 2050323125939735301L;

	protected Vector pages = new Vector();
	/** Index of the page shown; -1 before the first page is entered. */
	protected int current = -1;
	/** The data last handed to a page. */
	protected Object data;
	protected Vector commands = new Vector();

	private Panel pageArea = new Panel();
	private CardLayout cards = new CardLayout();
	private Button backButton = new Button(label("WizardDialogPrev"));
	private Button nextButton = new Button(label("WizardDialogNext"));
	private Button finishButton = new Button(label("WizardDialogFin"));
	private Button cancelButton = new Button(label("cancelButton"));
	private Point cascadePoint;

	public WizardDialog(Frame f)
	{
		super(f, true);
		setLayout(new DlogTemplateLayout());
		pageArea.setLayout(cards);
		add(pageArea);
		add(backButton);
		add(nextButton);
		add(finishButton);
		add(cancelButton);
		backButton.addActionListener(this);
		nextButton.addActionListener(this);
		finishButton.addActionListener(this);
		cancelButton.addActionListener(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				doCancel();
			}
		});
	}

	/** The data the first page is entered with. */
	public abstract Object getFirstPageData();

	/** Applies the result of the wizard. */
	public abstract void commitChanges(Object result);

	/** The wizard is cancelled; data is what the current page was entered with. */
	public abstract void cancel(Object data);

	public void addPage(WizardPage page)
	{
		page.wizard = this;
		pageArea.add(page, String.valueOf(pages.size()));
		pages.addElement(page);
	}

	/** A button whose enabling setSensitivity updates with the others. */
	public void addCommand(CommandComponent c)
	{
		commands.addElement(c);
	}

	protected WizardPage getCurrentPage()
	{
		if (current < 0)
			return null;
		return (WizardPage) pages.elementAt(current);
	}

	protected void enter(int index, Object d)
	{
		data = d;
		current = index;
		getCurrentPage().onEntered(d);
		cards.show(pageArea, String.valueOf(index));
		setSensitivity();
	}

	/**
	 * Goes to the first page; fresh enters it with new data from getFirstPageData(), otherwise
	 * with the data in hand.
	 */
	public void first(boolean fresh)
	{
		enter(0, fresh ? getFirstPageData() : data);
	}

	/** Moves to the next page if the current one allows it. */
	public void forward()
	{
		WizardPage p = getCurrentPage();
		if (p != null && current < pages.size() - 1 && p.forwardOK())
			enter(current + 1, p.onExited());
	}

	public void back()
	{
		WizardPage p = getCurrentPage();
		if (p != null && current > 0 && p.backOK())
			enter(current - 1, p.onExitedBack());
	}

	public boolean canFinish()
	{
		WizardPage p = getCurrentPage();
		return p != null && p.finishOK();
	}

	/** Commits what the current page gives on finishing. */
	public void doCommit()
	{
		commitChanges(getCurrentPage().onFinished());
	}

	public void finish()
	{
		if (!canFinish())
			return;
		doCommit();
		dispose();
	}

	public void doCancel()
	{
		cancel(data);
		dispose();
	}

	/** Enables each button as the current page allows. */
	public void setSensitivity()
	{
		WizardPage p = getCurrentPage();
		backButton.setEnabled(p != null && current > 0 && p.backOK());
		nextButton.setEnabled(p != null && current < pages.size() - 1 && p.forwardOK());
		finishButton.setEnabled(canFinish());
		for (int i = 0; i < commands.size(); i++)
			((CommandComponent) commands.elementAt(i)).setSensitivity();
	}

	void wizardPageChanged(WizardPageEvent e)
	{
		setSensitivity();
	}

	/** Shows the busy cursor during a long operation. */
	public void setThinking(boolean b)
	{
		setCursor(Cursor.getPredefinedCursor(b ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	/** The wizard opens a little below and right of p rather than centred. */
	public void setCascadePoint(Point p)
	{
		cascadePoint = p;
	}

	protected void centre()
	{
		if (cascadePoint == null)
			super.centre();
		else
			setLocation(cascadePoint.x + 20, cascadePoint.y + 20);
	}

	/** The first showing enters the first page. */
	public void show()
	{
		if (current < 0 && pages.size() > 0)
			first(true);
		super.show();
	}

	public void actionPerformed(ActionEvent e)
	{
		Object s = e.getSource();
		if (s == backButton)
			back();
		else if (s == nextButton)
			forward();
		else if (s == finishButton)
			finish();
		else if (s == cancelButton)
			doCancel();
	}

	private static String label(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}
}
