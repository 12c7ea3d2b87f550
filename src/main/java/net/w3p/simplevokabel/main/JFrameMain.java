/*
 * Runs the main window of a vocabulary trainer. Its menu can open a lesson XML file for a quiz,
 * open one for editing in a table, start an empty one, or import one from CSV, and it saves edits
 * back as XML. The field f holds the file last chosen and is shared by Open, Open last, Save and
 * the quiz. updateMenuEnabled switches the menu and the visible panels between the start state,
 * the new-module state and the existing-module state. A quiz in lern parses the file into a
 * Lektion, asks which trays to practise, shows one modal dialog per word in those trays, moves
 * each answered word one tray up or down, and writes the whole lesson back to the same file. All
 * three writers build a fresh DOM from the lesson's serializer and emit it as indented ISO-8859-1
 * XML.
 */
package net.w3p.simplevokabel.main;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;

import net.w3p.simplevokabel.model.Deserializer;
import net.w3p.simplevokabel.model.DeserializerFactory;
import net.w3p.simplevokabel.model.Lektion;
import net.w3p.simplevokabel.model.Serializer;
import net.w3p.simplevokabel.model.SerializerFactory;
import net.w3p.simplevokabel.model.Word;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import unnamed.CSVFileParser;
import unnamed.ExampleFileFilter;

/**
 * JFrame Main-Bereich der Vokabel Trainingsapp.
 * Hauptfenster der Anwendung.
 */
public class JFrameMain extends JFrame {
  /**
   * Konstante: PLAIN = Programm im Start Status.
   */
  private static final int PLAIN = 0;
  /**
   * Konstante: EDITNEW = Programm im Editieren eines Neuen Moduls Status.
   */
  private static final int EDITNEW = 1;
  /**
   * Konstante: EDITOLD = Programm im Editieren eines Alten Moduls Status.
   */
  private static final int EDITOLD = 2;
  JPanel contentPane;
  JMenuBar jMenuBar1 = new JMenuBar();

  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileExit = new JMenuItem();
  JMenuItem jMenuFileOpen = new JMenuItem();
  JMenuItem jMenuFileOpenLast = new JMenuItem();

  JMenuItem jMenuFileSaveAs = new JMenuItem();

  JMenuItem jMenuFileSave = new JMenuItem();

  JMenuItem jMenuFileEditModul = new JMenuItem();
  JMenuItem jMenuFileImportCSV = new JMenuItem();

  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuHelpAbout = new JMenuItem();
  JLabel statusBar = new JLabel();

  BorderLayout borderLayout1 = new BorderLayout();

  TitledBorder titledBorder1;
  /**
   * One flag per tray, indexed by a word's state; it starts as five false entries and is replaced
   * by the tray dialog's array at the start of each quiz.
   */
  boolean[] lernKasten = new boolean[5];
  /**
   * Set and walked once per quiz in lern.
   */
  ListIterator<Word> wordIterator; //iterator fuer die einzelen eintraege
  /**
   * Lesson last loaded by lern or by Modul Editieren; Save and Save As take their lesson from the
   * table model instead, through a local variable of the same name.
   */
  Lektion l;
  /**
   * Word currently being asked in lern.
   */
  Word wordIsLearning;
  /**
   * Correct answers in the current quiz; reset to 0 at each quiz start and shown with the total at
   * the end.
   */
  int richtige;
  /**
   * File last chosen by any menu action. Open last reopens it, Save writes to it, and
   * updateOpenLast shows its name.
   */
  File f;

  JPanel jPanelModul;
  JLabel jLabelDescription;
  JTextField jTextFieldDescription;
  JScrollPane jScrollPaneInput;
  JTable jTable1;
  JMenuItem jMenuNewModul;

  /**
   * Start picture shown while no module is being edited; both edit states hide it.
   */
  JLabel imagelabel;

  /**
   * Construct the frame
   */
  public JFrameMain() {
    //Einteiligung der Lernboxen 0 bis 4
    for (int i = 0; i < lernKasten.length; i++) {
      lernKasten[i] = false;
    }
    //Standard nix
    l = null;
    //Anzahle der richtigen Antworten
    richtige = 0;
    //die Aktuelle Datei
    f = null;

    jPanelModul = new JPanel();
    jLabelDescription = new JLabel();
    jTextFieldDescription = new JTextField();
    jScrollPaneInput = new JScrollPane();
    jTable1 = new JTable();
    jMenuNewModul = new JMenuItem();

    // The picture path is resolved against the working directory.
    imagelabel = new JLabel(new ImageIcon("vkt.png"));

    // Window events must reach processWindowEvent, which ends the program when the window is
    // closing.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // jbInit runs only after all components above exist, because it configures and wires them. An
    // exception there is only printed, so the frame may be shown partly built.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Component initialization
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception {
    //icon image
    setIconImage(Toolkit.getDefaultToolkit().createImage("cards.gif"));

    contentPane = (JPanel) this.getContentPane();
    titledBorder1 = new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(178, 178, 178), new Color(124, 124, 124)), "Kasten wählen");
    contentPane.setLayout(borderLayout1);
    // Start size of 400 by 300 pixels.
    this.setSize(new Dimension(400, 300));
    this.setTitle("Vokabel Trainer");
    // The picture holds the center slot until an edit action adds the table's scroll pane to the
    // same slot.
    this.getContentPane().add(imagelabel, BorderLayout.CENTER);
    statusBar.setText(" ");
    jMenuFile.setText("File");
    jMenuFile.setMnemonic(KeyEvent.VK_F);
    jMenuFileOpen.setText("Open");
    jMenuFileOpen.setMnemonic(KeyEvent.VK_O);
    jMenuFileOpen.setAccelerator(
    KeyStroke.getKeyStroke(KeyEvent.VK_O, java.awt.Event.CTRL_MASK, false));
    jMenuFileOpen.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuFileOpen_actionPerformed(e);
      }
    });
    jMenuFileOpenLast.setText("Open last");
    // Open last starts disabled because no file is known yet; updateOpenLast enables it once f
    // names an existing, writable file.
    jMenuFileOpenLast.setEnabled(false);
    jMenuFileOpenLast.setMnemonic(KeyEvent.VK_L);
    jMenuFileOpenLast.setAccelerator(
    KeyStroke.getKeyStroke(KeyEvent.VK_L, java.awt.Event.CTRL_MASK, false));

    jMenuFileOpenLast.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuFileOpenLast_actionPerformed(e);
      }
    });

    jMenuFileExit.setText("Exit");
    jMenuFileExit.setMnemonic(KeyEvent.VK_E);
    // Exit is bound to Ctrl+Q, while its mnemonic is E.
    jMenuFileExit.setAccelerator(
    KeyStroke.getKeyStroke(KeyEvent.VK_Q, java.awt.Event.CTRL_MASK, false));
    jMenuFileExit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuFileExit_actionPerformed(e);
      }
    });
    jMenuHelp.setText("Help");
    jMenuHelp.setMnemonic(KeyEvent.VK_H);
    jMenuHelpAbout.setText("About");
    jMenuHelpAbout.setMnemonic(KeyEvent.VK_A);
    jMenuHelpAbout.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuHelpAbout_actionPerformed(e);
      }
    });
    jLabelDescription.setText("Beschreibung");
    jTextFieldDescription.setColumns(25);
    jTable1.setDoubleBuffered(true);
    jMenuNewModul.setText("Neues Modul");
    jMenuNewModul.setMnemonic(KeyEvent.VK_N);
    jMenuNewModul.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuNewModul_actionPerformed(e);
      }
    });
    jMenuFileSaveAs.setText("Speichern unter");
    jMenuFileSaveAs.setMnemonic(KeyEvent.VK_U);
    // Save As stays disabled until updateMenuEnabled enters one of the two edit states.
    jMenuFileSaveAs.setEnabled(false);
    jMenuFileSaveAs.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuFileSaveAs_actionPerformed(e);
      }
    });
    jMenuFileSave.setText("Speichern");
    jMenuFileSave.setMnemonic(KeyEvent.VK_S);
    // Save is enabled only in the existing-module state, where f is the file being edited.
    jMenuFileSave.setEnabled(false);
    jMenuFileSave.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuFileSave_actionPerformed(e);
      }
    });

    jMenuFileEditModul.setText("Modul Editieren");
    jMenuFileEditModul.setMnemonic(KeyEvent.VK_D);
    jMenuFileEditModul.setAccelerator(
    KeyStroke.getKeyStroke(KeyEvent.VK_E, java.awt.Event.CTRL_MASK, false));
    jMenuFileEditModul.setEnabled(true);
    jMenuFileEditModul.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuFileEditModul_actionPerformed(e);
      }
    });

    jMenuFileImportCSV.setText("Modul aus CSV importieren");
    jMenuFileImportCSV.setMnemonic(KeyEvent.VK_I);
    jMenuFileImportCSV.setAccelerator(
    KeyStroke.getKeyStroke(KeyEvent.VK_I, java.awt.Event.CTRL_MASK, false));
    jMenuFileImportCSV.setEnabled(true);
    jMenuFileImportCSV.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuFileImportCSV_actionPerformed(e);
      }
    });

    jMenuFile.add(jMenuFileOpen);
    jMenuFile.add(jMenuFileOpenLast);

    jMenuFile.addSeparator();
    jMenuFile.add(jMenuFileEditModul);
    jMenuFile.add(jMenuNewModul);
    jMenuFile.add(jMenuFileImportCSV);

    jMenuFile.addSeparator();
    jMenuFile.add(jMenuFileSave);
    jMenuFile.add(jMenuFileSaveAs);

    jMenuFile.addSeparator();
    jMenuFile.add(jMenuFileExit);


    jMenuHelp.add(jMenuHelpAbout);
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenuHelp);
    this.setJMenuBar(jMenuBar1);
    contentPane.add(statusBar, BorderLayout.SOUTH);
    jPanelModul.add(jLabelDescription, null);
    jPanelModul.add(jTextFieldDescription, null);

    // The description panel and the table are hidden in the start state; updateMenuEnabled shows
    // them in both edit states.
    jPanelModul.setVisible(false);

    contentPane.add(jPanelModul, BorderLayout.NORTH);
    jScrollPaneInput.getViewport().add(jTable1, null);

    jScrollPaneInput.setVisible(false);

    jTable1.setColumnSelectionAllowed(false);
    jTable1.setRowSelectionAllowed(false);

    jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        // The check runs on keyTyped, after the table's own Tab handling has moved the lead cell.
        // When the lead cell lands on row 0, column 0, as after wrapping past the last cell, an
        // empty Word is appended and the model is refreshed.
        if (e.getKeyChar() == KeyEvent.VK_TAB
         && jTable1.getSelectedRow() == 0
         && jTable1.getSelectedColumn() == 0) {
          //Wenn in letzter Zelle Tabulator gedrueckt dann neue Zeile
          //und Cursor in erste Spalte
          ((LektionTableModel) jTable1.getModel()).getLektion().add(new Word());
          ((LektionTableModel) jTable1.getModel()).update();
          // The lead of both selection models is moved (typing edits the lead cell), so the focus
          // lands in the first column of the new last row.
          jTable1.changeSelection(jTable1.getRowCount() - 1, 0, false, false);
          Thread.yield();
          // The scroll bar clamps its value to the largest allowed one, so maximum + 1 scrolls to
          // the bottom and shows the new row.
          jScrollPaneInput.getVerticalScrollBar().setValue(
            jScrollPaneInput.getVerticalScrollBar().getMaximum() + 1);
        }
      }
    });

  }

  //File | Exit action performed
  public void jMenuFileExit_actionPerformed(ActionEvent e) {
    // Ends the JVM at once; table edits that were not saved are lost.
    System.exit(0);
  }

  //File | Open action performed
  public void jMenuFileOpen_actionPerformed(ActionEvent e) {
    try {

      JFileChooser chooser = new JFileChooser();
      ExampleFileFilter xmlFilter = new ExampleFileFilter("xml", "Lektionen");
      chooser.addChoosableFileFilter(xmlFilter);
      // The chooser opens in the lernmodule folder under the working directory if it exists, else
      // in the working directory itself.
      File dir = new File("lernmodule");
      if (dir.isDirectory()) {
        chooser.setCurrentDirectory(dir);
      } else {
        chooser.setCurrentDirectory(new File("."));
      }
      // Only Cancel returns here; any other dialog result goes on to read the selected file.
      if (chooser.showOpenDialog(this) == JFileChooser.CANCEL_OPTION) {
        return;
      }
      f = chooser.getSelectedFile();
      // A null or non-existing selection ends the action, but updateOpenLast still runs so that
      // the Open last entry matches the new f.
      if (f == null || f.exists() == false) {
        updateOpenLast();
        return;
      }
      // The file must be writable because lern writes the updated trays back to it.
      if (f.canWrite() == false) {
        JOptionPane.showMessageDialog(
          this,
          "Datei ist Schreibgeschützt!",
          "",
          JOptionPane.ERROR_MESSAGE);
        updateOpenLast();
        return;
      }
      // The menu entry is updated before lern, so it shows this file even if the quiz fails.
      updateOpenLast();
      lern(f);

    } catch (Exception ex) {
      // lern catches its own exceptions, so this handler sees failures from the chooser and the
      // file checks.
      JOptionPane.showMessageDialog(
        this,
        ex.getMessage(),
        "ERROR",
        JOptionPane.ERROR_MESSAGE);

      ex.printStackTrace();
    }
  }
  //File | Open Last action performed
  public void jMenuFileOpenLast_actionPerformed(ActionEvent e) {
    // f is checked again here because the file can have been deleted or made read-only since it
    // was chosen; in either case the entry is refreshed instead of starting a quiz.
    if (f != null && f.exists() == true) {
      if (f.canWrite() == false) {
        JOptionPane.showMessageDialog(
          this,
          "Datei ist Schreibgeschützt!",
          "",
          JOptionPane.ERROR_MESSAGE);
        updateOpenLast();
        return;
      }
      lern(f);
    } else {
      updateOpenLast();
    }
  }

  //Help | About action performed
  public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
    JFrameMain_AboutBox dlg = new JFrameMain_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    // Centers the dialog over the frame. Example: a 400x300 frame at (100,50) with a 200x100
    // dialog gives (400-200)/2+100 = 200 and (300-100)/2+50 = 150.
    dlg.setLocation(
      (frmSize.width - dlgSize.width) / 2 + loc.x,
      (frmSize.height - dlgSize.height) / 2 + loc.y);
    // Being modal, show blocks until the About box is closed.
    dlg.setModal(true);
    dlg.show();
  }

  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // The superclass runs first so registered listeners still get the event; a closing event then
    // exits through the Exit handler.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      jMenuFileExit_actionPerformed(null);
    }
  }
  //File | Neues Modul
  void jMenuNewModul_actionPerformed(ActionEvent e) {
    // A new, empty Lektion becomes the table's model; the description field keeps whatever text it
    // held before.
    jTable1.setModel(new LektionTableModel(new Lektion()));
    updateMenuEnabled(EDITNEW); //setze Enable Status
    // Adding the scroll pane at CENTER puts it in the slot the picture held, and validate lays out
    // the frame again so the table appears.
    getContentPane().add(jScrollPaneInput, BorderLayout.CENTER);
    validate();
  }
  //File | Modul Sichern Als
  void jMenuFileSaveAs_actionPerformed(ActionEvent e) {
    try {
      // An open cell editor holds a value that is not yet in the model, so saving is refused until
      // editing ends.
      if (jTable1.isEditing() == true) {
        JOptionPane.showMessageDialog(
          this,
          "Sicherung nicht möglich wenn eine\nZelle editiert wird",
          "Speichern nicht möglich",
          JOptionPane.ERROR_MESSAGE);
        return;
      }
      // The lesson comes from the table model, not from the field l, so new, imported and edited
      // modules all save the same way. The description text is copied in before serializing.
      Lektion l = ((LektionTableModel) jTable1.getModel()).getLektion();
      l.setDescription(jTextFieldDescription.getText());
      JFileChooser chooser = new JFileChooser();
      ExampleFileFilter xmlFilter = new ExampleFileFilter("xml", "Lektionen");
      chooser.addChoosableFileFilter(xmlFilter);
      File dir = new File("lernmodule");
      if (dir.isDirectory()) {
        chooser.setCurrentDirectory(dir);
      } else { //erzeuge Default
        chooser.setCurrentDirectory(new File("."));
      }

      // f is reset so the loop runs at least once; a cancelled save puts the file chosen before
      // back, so Save and Open last still refer to it.
      File lastFile = f;
      f = null;
      // The loop asks again only when the user answers No to overwriting; Yes keeps f and leaves
      // the loop, Cancel, closing the question or an empty choice returns without saving.
      while (f == null) {
        if (chooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
          f = lastFile;
          return;
        }
        f = chooser.getSelectedFile();
        if (f == null) {
          f = lastFile;
          return;
        }
        // Example: choosing "vokabeln" gives "vokabeln.xml". The check is case sensitive, so
        // "a.XML" becomes "a.XML.xml".
        if (!f.getName().endsWith(".xml")) {
          f = new File(f.getAbsoluteFile() + ".xml");
        }
        if (f.exists()) {
          int i =
            JOptionPane.showConfirmDialog(
              this,
              "Datei existiert! Soll sie überschrieben werden?",
              "Datei exisitert",
              JOptionPane.YES_NO_CANCEL_OPTION);
          // Yes only breaks out of the switch with f still set, which ends the while loop; No
          // clears f so the chooser is shown again.
          switch (i) {
            case JOptionPane.YES_OPTION :
              break;
            case JOptionPane.NO_OPTION :
              {
                f = null;
                break;
              }
            case JOptionPane.CLOSED_OPTION :
            case JOptionPane.CANCEL_OPTION :
              f = lastFile;
              return;
          }
        }
      }

      // A fresh document is built from the element that the lesson's serializer returns.
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      Document d = db.newDocument();
      Serializer ser = SerializerFactory.getInstance().getSerializer(l);
      d.appendChild(ser.serialize(d, l));
      OutputFormat format = new OutputFormat(d);
      // Whitespace is preserved and nested elements are indented by one space.
      format.setPreserveSpace(true);
      format.setEncoding("ISO-8859-1");
      format.setIndent(1);
      format.setIndenting(true);
      // XMLSerializer encodes the stream with the format's encoding, so the bytes match the
      // ISO-8859-1 declaration; the same in all three writers.
      try (FileOutputStream fileOut = new FileOutputStream(f)) {
        XMLSerializer serial = new XMLSerializer(fileOut, format);
        serial.asDOMSerializer();
        serial.serialize(d.getDocumentElement());
      }

      // After a successful save the frame returns to the start state, hiding the table and
      // re-checking Open last.
      JOptionPane.showMessageDialog(this, "Erfolgreich gespeichert");
      updateMenuEnabled(PLAIN);

    } catch (FactoryConfigurationError fce) {
      JOptionPane.showMessageDialog(
        this,
        fce.getMessage()
          + ": \n"
          + "Die Parser Implementation kann nicht gefunden werden.",
        "ERROR FactoryConfigurationError",
        JOptionPane.ERROR_MESSAGE);
      fce.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(
        this,
        ex.getMessage(),
        "ERROR",
        JOptionPane.ERROR_MESSAGE);
    }
  }

  //File | Modul Editieren
  public void jMenuFileEditModul_actionPerformed(ActionEvent e) {
    try {

      JFileChooser chooser = new JFileChooser();
      ExampleFileFilter xmlFilter = new ExampleFileFilter("xml", "Lektionen");
      chooser.addChoosableFileFilter(xmlFilter);

      // Same starting folder rule as Open: lernmodule if it is a directory, otherwise the working
      // directory.
      File dir = new File("lernmodule");

      if (dir.isDirectory()) {
        chooser.setCurrentDirectory(dir);
      } else {
        chooser.setCurrentDirectory(new File("."));
      }

      chooser.showOpenDialog(this);
      f = chooser.getSelectedFile();
      // A null or non-existing selection ends the action after the Open last entry is refreshed.
      if (f == null || f.exists() == false) {
        updateOpenLast();
        return;
      }

      // A read-only file is rejected because Save later writes to the same f.
      if (f.canWrite() == false) {
        JOptionPane.showMessageDialog(
          this,
          "Datei ist Schreibgeschützt!",
          "",
          JOptionPane.ERROR_MESSAGE);
        updateOpenLast();
        return;
      }

      updateOpenLast();

      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // Both parser settings are made on the factory before newDocumentBuilder, since a builder
      // takes the factory settings at creation. External general entities are switched off.
      dbf.setIgnoringElementContentWhitespace(true);
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);

      DocumentBuilder db = dbf.newDocumentBuilder();
      Document d = db.parse(f);

      Element root = d.getDocumentElement();

      // The deserializer is looked up by the Lektion class name; a null result is reported as an
      // error in the file.
      Deserializer deser = DeserializerFactory.getInstance().getDeserializer(
                             Lektion.class.getName());
      l = (Lektion) deser.deserialize(root);

      if (l == null) {
        JOptionPane.showMessageDialog(
          this,
          "Fehler in der Datei\n",
          "",
          JOptionPane.ERROR_MESSAGE);
        return;
      }

      // Entering the existing-module state enables Save, which later writes the table back to f.
      updateMenuEnabled(EDITOLD);
      jTable1.setModel(new LektionTableModel(l));
      // Shows the stored description so that saving does not replace it with stale field text.
      jTextFieldDescription.setText(l.getDescription());
      getContentPane().add(jScrollPaneInput, BorderLayout.CENTER);
      validate();

    } catch (FactoryConfigurationError fce) {
      JOptionPane.showMessageDialog(
        this,
        fce.getMessage()
          + ": \n"
          + "Die Parser Implementation kann nicht gefunden werden.",
        "ERROR FactoryConfigurationError",
        JOptionPane.ERROR_MESSAGE);
      fce.printStackTrace();
    } catch (FileNotFoundException fne) {
      // A FileNotFoundException here comes with a hint about the DTD declaration in the lesson
      // file.
      JOptionPane.showMessageDialog(
        this,
        fne.getMessage()
          + ": \n"
          + "Verwenden sie Lektionen welche mit diesem Programm erstellt"
          + " wurden oder löschen sie die DTD definition aus Lektion-Datei.",
        "ERROR FileNotFoundException",
        JOptionPane.ERROR_MESSAGE);
      fne.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(
        this,
        ex.getMessage(),
        "ERROR",
        JOptionPane.ERROR_MESSAGE);
    }
  }

  //File | Save action performed
  void jMenuFileSave_actionPerformed(ActionEvent e) {
    try {
      if (jTable1.isEditing() == true) {
        JOptionPane.showMessageDialog(
          this,
          "Sicherung nicht möglich wenn eine\nZelle editiert wird",
          "Speichern nicht möglich",
          JOptionPane.ERROR_MESSAGE);
        return;
      }
      // Save is enabled only in the existing-module state, so f is the file that Modul Editieren
      // loaded.
      Lektion l = ((LektionTableModel) jTable1.getModel()).getLektion();
      l.setDescription(jTextFieldDescription.getText());

      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();

      Document d = db.newDocument();

      Serializer ser = SerializerFactory.getInstance().getSerializer(l);
      d.appendChild(ser.serialize(d, l));

      OutputFormat format = new OutputFormat(d);
      format.setPreserveSpace(true);
      format.setEncoding("ISO-8859-1");
      format.setIndent(1);
      format.setIndenting(true);

      // As in Save As, the stream truncates f before writing and is closed even on failure.
      try (FileOutputStream fileOut = new FileOutputStream(f)) {
        XMLSerializer serial = new XMLSerializer(fileOut, format);
        serial.asDOMSerializer();
        serial.serialize(d.getDocumentElement());
      }

      JOptionPane.showMessageDialog(this, "Erfolgreich gespeichert");

      updateMenuEnabled(PLAIN);

    } catch (FactoryConfigurationError fce) {
      JOptionPane.showMessageDialog(
        this,
        fce.getMessage()
          + ": \n"
          + "Die Parser Implementation kann nicht gefunden werden.",
        "ERROR FactoryConfigurationError",
        JOptionPane.ERROR_MESSAGE);
      fce.printStackTrace();
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(
        this,
        ex.getMessage(),
        "ERROR",
        JOptionPane.ERROR_MESSAGE);
      ex.printStackTrace();
    }
  }
  //File | CSV Import action performed
  void jMenuFileImportCSV_actionPerformed(ActionEvent e) {
    JFileChooser chooser = new JFileChooser();
    ExampleFileFilter csvFilter = new ExampleFileFilter("csv", "CSV-File");
    chooser.addChoosableFileFilter(csvFilter);
    // The CSV chooser always starts in the working directory.
    chooser.setCurrentDirectory(new File("."));
    // Any result other than approval returns, while Open checks for Cancel only.
    if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
      return; //nix machen wir haben cancel
    }
    // f now names the CSV file; the Open last entry is not refreshed here.
    f = chooser.getSelectedFile();
    if (f == null || f.exists() == false || f.canRead() == false) {
      JOptionPane.showMessageDialog(
        this,
        "File does not Exist or Permission Denied!",
        "FILE not Valid",
        JOptionPane.ERROR_MESSAGE);
      return;
    }
    // The reader is closed when the import ends, whether it succeeds or fails.
    try (BufferedReader csvIn =
           new BufferedReader(new InputStreamReader(new FileInputStream(f)))) {
      CSVFileParser ecsv =
        new CSVFileParser(csvIn);
      Lektion l = new Lektion();
      l.setDescription("Imported Module");
      // Each record gives one Word: the first field is the foreign word, the second the native
      // word. An exception while reading one record's fields drops only that record.
      while (ecsv.nextRecord()) {
        try {
          Word w = new Word();
          w.setForeignWord(ecsv.nextField());
          w.setNativeWord(ecsv.nextField());
          l.add(w);
        } catch (Exception fieldexcp) {
          //fehler dann kein datei eintrag
        }
      }
      // The import opens as a new module, so only Save As is enabled and it asks for an XML
      // target.
      jTable1.setModel(new LektionTableModel(l));
      jTextFieldDescription.setText(l.getDescription());

      updateMenuEnabled(EDITNEW);
      getContentPane().add(jScrollPaneInput, BorderLayout.CENTER);
      validate();

    } catch (Exception ex) {
      JOptionPane.showMessageDialog(
        this,
        ex.getMessage(),
        "ERROR",
        JOptionPane.ERROR_MESSAGE);
      ex.printStackTrace();
    }
  }
  /**
   * Laedt die Lektion aus der Datei, fragt die Woerter der gewaehlten
   * Faecher ab und schreibt die Lektion mit den neuen Faechern zurueck.
   *
   * @param f die Lektion-Datei
   */
  private void lern(File f) {
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setIgnoringElementContentWhitespace(true);
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);

      DocumentBuilder db = dbf.newDocumentBuilder();
      Document d = db.parse(f);

      Element root = d.getDocumentElement();

      Deserializer deser = DeserializerFactory.getInstance().getDeserializer(
                             Lektion.class.getName());
      // Replaces the field l with the lesson read from this file.
      l = (Lektion) deser.deserialize(root);

      if (l == null) {
        JOptionPane.showMessageDialog(
          this,
          "Fehler in der Datei\n",
          "",
          JOptionPane.ERROR_MESSAGE);
        return;
      }
      // The lesson is shuffled before the iterator is taken, so words are asked in the order it
      // leaves.
      l.shuffle();

      /* 
      every word has a state of the toolary. the condition is: trayed nummer is value 
      of an state.This State would be 0 for the first tray. if true then chosen and include
      in the learning process otherwise not.
      */
      statusBar.setText("Fach wählen");
      DialogTrayChooser dtc =
        new DialogTrayChooser(l, this, "Fach wählen", true);
      dtc.show(); //is modal (blocking process)
      // The returned array replaces lernKasten; its indices are word states.
      lernKasten = dtc.getTrays();

      richtige = 0;
      int total = 0;
      wordIterator = l.listIterator();
      while (wordIterator.hasNext()) {
        wordIsLearning = wordIterator.next();
        //is Word in cheched Trays
        if (lernKasten[wordIsLearning.getState()] == false) {
          continue; //wenn in welches nicht gelernt wird ignorieren
        }
        //hier werden je wort die daten eingegeben
        DialogWordLearner dwl =
          new DialogWordLearner(wordIsLearning, this, "", true);
        dwl.show();

        // On abort the loop ends. Answered words keep their new states, the rest stay unchanged,
        // and the file is still written below.
        if (dwl.isAborted() == true) {
          break;
        }

        // total counts only answered words.
        total++;
        //falsch oder rechtsch rausvoriefen oder eins rauf gewandert lassen
        if (dwl.getResultat() == true) {
          // Example: a word in tray 2 moves to tray 3 when the answer is right and to tray 1 when
          // it is wrong.
          wordIsLearning.setState(wordIsLearning.getState() + 1);
          richtige++;
        } else { //wenn falsch ein Fach haerter 
          wordIsLearning.setState(wordIsLearning.getState() - 1);
        }

      } //ende while

      //anzahl der richtigen antworten ausgeben
      if (total > 0) { //wenn mindestens eins eingegeben
        JOptionPane.showMessageDialog(
          this,
          richtige + " von " + total + " Richtig (" + (richtige * 100 / total) + "%)");
      }

      // The same builder makes a new document, and the lesson is written back to the file the quiz
      // read, even when no word was asked.
      d = db.newDocument(); 
      Serializer ser = SerializerFactory.getInstance().getSerializer(l);
      d.appendChild(ser.serialize(d, l));

      OutputFormat format = new OutputFormat(d);
      format.setPreserveSpace(true);
      format.setEncoding("ISO-8859-1");
      format.setIndent(1);
      format.setIndenting(true);

      try (FileOutputStream fileOut = new FileOutputStream(f)) {
        XMLSerializer serial = new XMLSerializer(fileOut, format);
        serial.asDOMSerializer();
        serial.serialize(d.getDocumentElement());
      }

    } catch (FactoryConfigurationError fce) {
      JOptionPane.showMessageDialog(
        this,
        fce.getMessage()
          + ": \n"
          + "Die Parser Implementation kann nicht gefunden werden.",
        "ERROR FactoryConfigurationError",
        JOptionPane.ERROR_MESSAGE);
      fce.printStackTrace();
    } catch (FileNotFoundException fne) {
      JOptionPane.showMessageDialog(
        this,
        fne.getMessage()
          + ": \n"
          + "Verwenden sie Lektionen welche mit diesem Programm erstellt"
          + " wurden oder löschen sie die DTD definition aus Lektion-Datei.",
        "ERROR FileNotFoundException",
        JOptionPane.ERROR_MESSAGE);
      fne.printStackTrace();
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(
        this,
        ex.getMessage(),
        "ERROR",
        JOptionPane.ERROR_MESSAGE);
      ex.printStackTrace();
    }

  }

  /**
   * updates the "Open last" menu entry for the current file
   */
  private void updateOpenLast() {
    // Uses the same existence and write checks as Open, so the entry is offered only for a file
    // that lern could write back to.
    if (f != null && f.exists() && f.canWrite()) {
      jMenuFileOpenLast.setEnabled(true);
      jMenuFileOpenLast.setText("Open last (" + f.getName() + ")");
    } else {
      jMenuFileOpenLast.setEnabled(false);
      jMenuFileOpenLast.setText("Open last");
    }
  }
  /**
   * Setzt die Enable Mark im Menu.
   * 
   * @param status is int entweder PLAIN | EDITNEW | EDITOLD
   */
  private void updateMenuEnabled(int status) {
    // EDITNEW and EDITOLD differ only in whether Save is enabled and in the status text. Both
    // disable Open last, and any value other than the two edit states acts as PLAIN.
    switch (status) {
      case EDITNEW :
        {
          jMenuFileOpen.setEnabled(false);
          jMenuNewModul.setEnabled(false);
          jMenuFileEditModul.setEnabled(false);
          jMenuFileImportCSV.setEnabled(false);

          jMenuFileSave.setEnabled(false);
          jMenuFileSaveAs.setEnabled(true);
          jMenuFileOpenLast.setEnabled(false); //Moeglichkeit einbauen?
          statusBar.setText("Neues Modul Editieren");
          jPanelModul.setVisible(true);
          jScrollPaneInput.setVisible(true);
          imagelabel.setVisible(false);
          break;
        }
      case EDITOLD :
        {
          jMenuFileOpen.setEnabled(false);
          jMenuNewModul.setEnabled(false);
          jMenuFileEditModul.setEnabled(false);
          jMenuFileImportCSV.setEnabled(false);

          jMenuFileSave.setEnabled(true);
          jMenuFileSaveAs.setEnabled(true);
          jMenuFileOpenLast.setEnabled(false);
          statusBar.setText("Modul Editieren");
          jPanelModul.setVisible(true);
          jScrollPaneInput.setVisible(true);
          imagelabel.setVisible(false);
          break;
        }
      default : //PLAIN
        {
          jMenuFileOpen.setEnabled(true);
          jMenuNewModul.setEnabled(true);
          jMenuFileEditModul.setEnabled(true);
          jMenuFileImportCSV.setEnabled(true);
          jMenuFileSave.setEnabled(false);
          jMenuFileSaveAs.setEnabled(false);
          statusBar.setText("Bereit.");
          jPanelModul.setVisible(false);
          // The table is hidden, not removed, and the picture is made visible again.
          jScrollPaneInput.setVisible(false);
          imagelabel.setVisible(true);
          // Re-evaluates Open last from f, since both edit states had disabled it.
          updateOpenLast();
        }
    }
  }
}
