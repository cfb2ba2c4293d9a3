package com.torvolio.jd;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.docstruct.JavaTokenChecker;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.TypeInfo;
import com.torvolio.events.RealEventDestination;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Modifier;

/**
 *  The controller for the method display panel: the name, return type and access of a method.
 *  A constructor or a method of a fixed signature keeps its name and type.
 */
public class GeneralMethodPage
    extends Panel
    implements ActionListener
{
    /** The access of each entry of accessChoice, in the order of the entries. */
    private static final int[] ACCESS = { Modifier.PUBLIC, 0, Modifier.PROTECTED, Modifier.PRIVATE };

    public GeneralMethodPage(MethodInfo m, MethodInfoController c)
    {
        method = m;
        controller = c;
        accessChoice.add(localise("GeneralClassPagePublic"));
        accessChoice.add(localise("GeneralClassPageDefault"));
        accessChoice.add(localise("GeneralMethodPageProtected"));
        accessChoice.add(localise("GeneralMethodPagePrivate"));
        for (int i = 0; i < ACCESS.length; ++i)
        {
            if (ACCESS[i] == m.getAccessType())
                accessChoice.select(i);
        }
        nameTF.setText(m.getName());
        typeTF.setText(RealEventDestination.typeName(m.getReturnType()));
        nameTF.setEnabled(!m.isConstructor() && !m.isFixedSignature());
        typeTF.setEnabled(nameTF.isEnabled());
        Button applyB = new Button(localise("apply"));
        applyB.addActionListener(this);
        add(new Label(localise("GeneralClassImplName")));
        add(nameTF);
        add(new Label(localise("GeneralMethodImplType")));
        add(typeTF);
        add(new Label(localise("GeneralClassImplAccess")));
        add(accessChoice);
        add(applyB);
    }

    public void actionPerformed(ActionEvent e)
    {
        doApply();
    }

    /**
     *  Applies the access, and the name and the type where they changed; a bad or clashing name, or
     *  a bad type, is reported and left as it was.
     */
    public void doApply()
    {
        method.setAccessType(ACCESS[accessChoice.getSelectedIndex()]);
        String temp = nameTF.getText();
        if (!temp.equals(method.getName()))
        {
            JavaTokenChecker checker = new JavaTokenChecker(temp);
            if (checker.isEmpty())
                reportError(localise("GeneralMethodPageSpecifyMethName"), null);
            else if (!checker.isOK())
                reportError(localise(checker.problemAtStart() ? "GeneralMethodPageStartMethErr" : "GeneralMethodPageMethErr"), checker.getBadChar());
            else if (method.getClassInfo().methodNameClash(temp))
                reportError(localise("GeneralMethodPageMethErr"), temp);
            else
                method.setMethodName(temp);
        }
        temp = typeTF.getText();
        if (!temp.equals(RealEventDestination.typeName(method.getReturnType())))
        {
            // The checker takes the element type; TypeInfo takes the array brackets.
            String base = temp;
            while (base.endsWith("[]"))
                base = base.substring(0, base.length() - 2);
            JavaTokenChecker checker = new JavaTokenChecker(base, true);
            if (checker.isEmpty())
                reportError(localise("GeneralMethodPageSpecifyTypeName"), null);
            else if (!checker.isOK())
                reportError(localise(checker.problemAtStart() ? "GeneralMethodPageStartTypeErr" : "GeneralMethodPageTypeErr"), checker.getBadChar());
            else
            {
                try
                {
                    method.setReturnType(new TypeInfo(temp).getClassObject(method));
                }
                catch (Exception ex)
                {
                    // A type that cannot be loaded is reported as a whole.
                    reportError(localise("GeneralMethodPageTypeErr"), temp);
                }
            }
        }
        controller.methodChanged();
    }

    protected void reportError(String desc, String param)
    {
        ErrorDialog.reportError(this, desc, param, ErrorSeverity.ERROR);
    }

    protected TextField nameTF = new TextField(15);
    protected TextField typeTF = new TextField(15);
    protected Choice accessChoice = new Choice();
    private MethodInfo method;
    private MethodInfoController controller;

    public String localise(String s)
    {
        return Repository.getLocalBundle().getString(s);
    }
}
