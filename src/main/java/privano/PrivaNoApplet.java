/*
 * Runs a GPA calculator as a Swing applet that can also start in its own window. Subjects come
 * from a package resource index, and picking one loads that subject's classes from a resource file
 * of the same name. Those classes are parsed into currentClasses in the same order as the names
 * shown in classList, so a selected index leads back to its FCPSClass. Add Class opens a modal
 * dialog; once it closes, the chosen letter becomes a Grade in gradeBook, which is also
 * gradeList's model, so the list redraws itself. Show GPA asks gradeBook for both averages.
 */
package privano;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A Java applet that calculates a student's GPA
 */
public class PrivaNoApplet extends JApplet implements ListSelectionListener {
    /** Creates new form PrivaNoApplet */
    public PrivaNoApplet() {
    }

    /**
     * Starts the applet in a window, doing what a browser did for it: init and start are called
     * from this thread, not from the event dispatch thread.
     */
    public static void main(String[] args) {
        // init builds and fills the components before the frame exists, so pack can size the
        // window to the applet's laid-out preferred size.
        PrivaNoApplet applet = new PrivaNoApplet();
        applet.init();
        applet.start();
        JFrame frame = new JFrame("GPA Calculator");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(applet);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Initialize the applet
     */
    public void init() {
        // invokeAndWait runs the building on the event dispatch thread and blocks until it ends,
        // so init returns only after the lists are filled. A failure inside, such as a missing
        // resource, arrives wrapped in an exception that is printed, and init still returns
        // normally.
        try {
            EventQueue.invokeAndWait(new Runnable() {

                public void run() {
                    // initComponents must come first: loadSubjects fills subjectList and registers
                    // a listener on it, and subjectList is created here.
                    initComponents();
                    loadSubjects();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Load a list of courses and add them to the subject list
     */
    private void loadSubjects() {
        // The loop fills at most cl.length-1 = 17 entries, and only the filled ones are listed.
        String[] cl = new String[18];
        
        // The path is relative to the privano package. If the resource is absent, the stream is
        // null and the Scanner constructor throws.
        InputStream is = getClass().getResourceAsStream("data/COURSEINDEX");
        Scanner fr = new Scanner(is);
        
        // i is declared outside the loop so that afterwards it holds the number of lines read.
        // With a five-line index, i ends at 5 and copyOf keeps cl[0..4]. hasNext looks for a
        // token, so trailing blank lines are not read.
        int i = 0;
        for(; fr.hasNext() && i<cl.length-1; i++)
            cl[i] = fr.nextLine();
        fr.close();
        
        subjectList.setListData(Arrays.copyOf(cl, i));
        // The listener is added before the selection is set, so selecting index 0 fires
        // valueChanged and loads the first subject's classes at once. If the index was empty,
        // setSelectedIndex(0) selects nothing and the class list keeps its placeholder.
        subjectList.addListSelectionListener(this);
        subjectList.setSelectedIndex(0);
    }

    //============== Swing Code to Display Form ==============================//
    private void initComponents() {
        // The dialog's widgets are built first, then the applet's own panel. Both use
        // GridBagLayout, with a fresh constraints object for each component.
        enterGradeDialog = new JDialog();
        jLabel1 = new JLabel();
        classLabel = new JLabel();
        jLabel3 = new JLabel();
        gradeCombo = new JComboBox<>();
        okButton = new JButton();
        cancelButton = new JButton();
        jScrollPane1 = new JScrollPane();
        subjectList = new JList<>();
        jScrollPane2 = new JScrollPane();
        classList = new JList<>();
        jScrollPane3 = new JScrollPane();
        gradeList = new JList<>();
        addClassButton = new JButton();
        removeAllClassesButton = new JButton();
        removeClassButton = new JButton();
        calcGPAButton = new JButton();
        subjectLabel = new JLabel();
        classesLabel = new JLabel();
        yourGradesLabel = new JLabel();

        enterGradeDialog.setTitle("Enter Grade");
        enterGradeDialog.setMinimumSize(new Dimension(200, 200));
        // Being modal makes setVisible(true) in addClassButtonActionPerformed block until OK or
        // Cancel hides the dialog, so the code after that call can read the combo's final choice.
        enterGradeDialog.setModal(true);
        // Each time the dialog appears, it is resized to fit the class name.
        enterGradeDialog.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                enterGradeDialogComponentShown(evt);
            }
        });
        enterGradeDialog.getContentPane().setLayout(new GridBagLayout());

        jLabel1.setText("Class:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        enterGradeDialog.getContentPane().add(jLabel1, gridBagConstraints);

        // Placeholder text; addClassButtonActionPerformed replaces it with the selected class
        // before showing the dialog.
        classLabel.setText("Invisibility 404");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        enterGradeDialog.getContentPane().add(classLabel, gridBagConstraints);

        jLabel3.setText("Grade:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(3, 0, 3, 0);
        enterGradeDialog.getContentPane().add(jLabel3, gridBagConstraints);

        // Index 0, "-", means no grade. Add Class treats index 0 as nothing chosen, and Cancel
        // resets the combo to it. Each other entry's first letter is a case in Grade.getGPAPoints.
        gradeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "-", "A", "B", "C", "D", "F" }));
        gradeCombo.setToolTipText("Pick the letter grade you got for this class last quarter");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(3, 0, 3, 0);
        enterGradeDialog.getContentPane().add(gradeCombo, gridBagConstraints);

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        enterGradeDialog.getContentPane().add(okButton, gridBagConstraints);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        enterGradeDialog.getContentPane().add(cancelButton, gridBagConstraints);

        getContentPane().setLayout(new GridBagLayout());

        // Placeholder until loadSubjects replaces the model through setListData.
        subjectList.setModel(new AbstractListModel() {
            String[] strings = { "Loading subject data", "Please wait" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        subjectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        subjectList.setToolTipText("Select the subject of the class you want to add");
        jScrollPane1.setViewportView(subjectList);
        // Subjects span columns 0 and 1 of row 1, with classes in columns 2 to 4. Grades sit below
        // subjects in rows 2 and 3, and the buttons sit beside them.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(jScrollPane1, gridBagConstraints);

        // Placeholder until the first subject selection runs updateClasses.
        classList.setModel(new AbstractListModel() {
            String[] strings = { "Classes have not been loaded", "Please select a subject to load classes" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        classList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(classList);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(jScrollPane2, gridBagConstraints);

        // gradeList displays gradeBook directly, showing each entry through Grade.toString. The
        // fire calls in Student's add and remove methods make the list repaint.
        gradeList.setModel(gradeBook);
        gradeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        gradeList.setToolTipText("These are your grades");   
        jScrollPane3.setViewportView(gradeList);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(7, 0, 0, 0);
        getContentPane().add(jScrollPane3, gridBagConstraints);

        addClassButton.setText("Add Class");
        addClassButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addClassButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(7, 0, 0, 0);
        getContentPane().add(addClassButton, gridBagConstraints);

        removeAllClassesButton.setText("Clear Classes");
        removeAllClassesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeAllClassesButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(7, 0, 0, 0);
        getContentPane().add(removeAllClassesButton, gridBagConstraints);

        removeClassButton.setText("Remove Class");
        removeClassButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeClassButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        getContentPane().add(removeClassButton, gridBagConstraints);

        calcGPAButton.setText("Show GPA");
        calcGPAButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                calcGPAButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        getContentPane().add(calcGPAButton, gridBagConstraints);

        subjectLabel.setText("Subjects:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        getContentPane().add(subjectLabel, gridBagConstraints);

        classesLabel.setText("Classes:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        getContentPane().add(classesLabel, gridBagConstraints);

        yourGradesLabel.setText("Your grades");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        getContentPane().add(yourGradesLabel, gridBagConstraints);

    }
    
    private void removeAllClassesButtonActionPerformed(ActionEvent evt){
        // Only YES clears; NO, or closing the dialog, leaves the grades untouched.
        int opt = JOptionPane.showConfirmDialog(this, "Do you really want to remove all these grades?", "GPA Calculator", JOptionPane.YES_NO_OPTION);
        if(opt == JOptionPane.YES_OPTION)
            gradeBook.clearAllGrades();
    }
    
    /**
     * Opens the grade dialog for the selected class and, after it closes, records a Grade unless
     * no letter was picked.
     */
    private void addClassButtonActionPerformed(ActionEvent evt){
         // See what class we want to add
        String cname = (String) classList.getSelectedValue();
        // getSelectedValue is null when no class is selected.
        if(cname == null){
            JOptionPane.showMessageDialog(this, "Please select a class.");
            return;
        }
        classLabel.setText(cname); // Have classLabel display what class we're working with
        // Blocks here until OK or Cancel hides the modal dialog.
        enterGradeDialog.setVisible(true); // Show the dialog
        // Cancel resets the combo to 0 before hiding, so a cancelled dialog adds nothing. OK with
        // "-" still chosen also adds nothing.
        if(gradeCombo.getSelectedIndex()==0) return; // Don't allow them to not put a grade.
        String gradeLetter = (String) gradeCombo.getSelectedItem();
        // The index works because updateClasses fills currentClasses and classList in the same
        // order.
        FCPSClass cl = currentClasses.get(classList.getSelectedIndex());
        Grade gr = new Grade(cl, gradeLetter);
        gradeBook.addGrade(gr);
        // Resets the combo so the next dialog opens on "-".
        gradeCombo.setSelectedIndex(0); // Reset the combobox
    }
    
    private void cancelButtonActionPerformed(ActionEvent evt){
        // The reset must happen before hiding: hiding releases the blocked
        // addClassButtonActionPerformed, which then checks the index.
        gradeCombo.setSelectedIndex(0);
        enterGradeDialog.setVisible(false);
    }

    /**
     * OK only hides the dialog; the chosen letter is read by addClassButtonActionPerformed after
     * setVisible returns.
     */
    private void okButtonActionPerformed(ActionEvent evt){
        enterGradeDialog.setVisible(false);
    }
    
    private void removeClassButtonActionPerformed(ActionEvent evt){
        // gradeList shows gradeBook in order, so its index is also the gradeBook index; -1 means
        // nothing is selected.
        int n = gradeList.getSelectedIndex();
        if(n==-1) return;
        gradeBook.clearGradeAtIndex(n); 
    }
    
    private void calcGPAButtonActionPerformed(ActionEvent evt){
        // The unweighted value is the sum of points times half credits, divided by total half
        // credits. For an A in a 2-half-credit class and a B in a 1-half-credit class, that is
        // (8+3)/3, about 3.667. If the A class is AP, the weighted value adds 0.05 and is about
        // 3.717. With no grades the result is 0.0/0.0, which is NaN.
        double uGpa = gradeBook.calcUnweightedGPA();
        double wGpa = gradeBook.calcWeightedGPA();
        // %f prints six decimal places, such as 3.666667.
        String message = String.format("Unweighted GPA: %f\nWeighted GPA: %f", uGpa, wGpa);
        JOptionPane.showMessageDialog(this, message);
    }

//============================== GRAPHICS LAYOUTER =========================//

    private void enterGradeDialogComponentShown(ComponentEvent evt){
        int w = classLabel.getWidth(); // Width of the label that shows the class name
        // Gives the dialog 80 pixels beyond the label's width, with a floor of 200. A label 150
        // wide gives 230, and one 100 wide gives 200.
        int size = w + 80 > 200 ? w + 80 : 200;
        enterGradeDialog.setSize(size, 200);
    }

    private JLabel classesLabel;

    private JButton addClassButton;

    private JButton calcGPAButton;

    private JButton removeClassButton;

    private JButton removeAllClassesButton;

    private JButton okButton;

    private JComboBox gradeCombo;

    private JLabel classLabel;

    private JLabel jLabel3;

    private JLabel jLabel1;

    private JButton cancelButton;

    private JDialog enterGradeDialog;

    private JList classList;

    private JList gradeList;

    private JList subjectList;

    private JScrollPane jScrollPane1;

    private JScrollPane jScrollPane2;

    private JScrollPane jScrollPane3;

    private JLabel subjectLabel;

    private JLabel yourGradesLabel;

    /** Listens for changes to the subject list */
    public void valueChanged(ListSelectionEvent e) {
        Object src = e.getSource();
        // Only subjectList registers this listener; the check keeps other sources from reloading
        // classes, and a cleared selection keeps the classes shown.
        if(src == subjectList && subjectList.getSelectedValue() != null)
            updateClasses();
    }
    
    /**
     * Reloads the class list with the classes of the selected subject.
     */
    private void updateClasses() {
        // Rebuilds currentClasses and the displayed names together, so index i in classList is
        // always currentClasses.get(i).
        ArrayList<String> classNames = new ArrayList<String>();
        
        // Clearing first keeps indices starting at 0, in step with the new names.
        currentClasses.clear();
        
        String subjectName = (String) subjectList.getSelectedValue();        
        
        // Each COURSEINDEX line is used as a file name under data/, relative to this package, so
        // lines must match resource names exactly.
        InputStream is = getClass().getResourceAsStream("data/"+subjectName);
        Scanner fr = new Scanner(is);
        
        while(fr.hasNext()){
            // Each line must hold a name without spaces, an int of half credits, and a boolean AP
            // flag, or the Scanner inside makeClassFromString throws.
            FCPSClass c = FCPSClass.makeClassFromString(fr.nextLine());
            currentClasses.add(c);
            // The list shows names with underscores turned to spaces, while currentClasses keeps
            // the full FCPSClass.
            classNames.add(c.getCleanName());
        }
        fr.close();

        // setListData installs a new model, which also drops any class selection from the previous
        // subject.
        classList.setListData(classNames.toArray());
    }

    /**
     * currentClasses runs parallel to classList. gradeBook is both gradeList's model and the
     * source of the GPA figures.
     */
    ArrayList<FCPSClass> currentClasses = new ArrayList<FCPSClass>();
    Student gradeBook = new Student();

}
