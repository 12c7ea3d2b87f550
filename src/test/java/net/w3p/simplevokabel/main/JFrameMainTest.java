/*
 * Drives the main window with the AssertJ Swing robot. Each test starts from a fresh JFrameMain
 * that is shown and focused, works its menus, file chooser, table and dialogs, and checks the
 * outcome either on screen or by reading the saved file back through the lesson deserializer. Test
 * files go into a TemporaryFolder, written as ISO-8859-1 so that the umlauts match the encoding
 * the XML declares.
 */
package net.w3p.simplevokabel.main;

import static org.assertj.swing.core.matcher.DialogMatcher.withTitle;
import static org.assertj.swing.core.matcher.JButtonMatcher.withText;
import static org.assertj.swing.data.TableCell.row;
import static org.assertj.swing.finder.WindowFinder.findDialog;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.xml.parsers.DocumentBuilderFactory;

import net.w3p.simplevokabel.model.DeserializerFactory;
import net.w3p.simplevokabel.model.Lektion;
import net.w3p.simplevokabel.model.Word;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.junit.testcase.AssertJSwingJUnitTestCase;
import org.assertj.swing.security.NoExitSecurityManagerInstaller;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives each job of the main window as a user would.
 */
public class JFrameMainTest extends AssertJSwingJUnitTestCase {
  /**
   * Two words, both in state 1 (tray "Fach 2"), under the description Essen; the encoded bytes of
   * Käse depend on file() writing ISO-8859-1.
   */
  private static final String LESSON = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"
    + "<lektion description=\"Essen\">\n <word foreign=\"Käse\" native=\"cheese\" state=\"1\"/>\n"
    + " <word foreign=\"Haus\" native=\"house\" state=\"1\"/>\n</lektion>\n";

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();
  private FrameFixture window;

  @Override
  protected void onSetUp() {
    // Builds the frame on the event dispatch thread through GuiActionRunner, as Swing requires.
    window = new FrameFixture(robot(), GuiActionRunner.execute(() -> new JFrameMain()));
    window.show();
    robot().focusAndWaitForFocusGain(window.target());
  }

  private File file(String name, String text) throws Exception {
    File f = new File(dir.getRoot(), name);
    // An empty text still creates the file, which the save tests use to have an existing target.
    Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    return f;
  }

  /** The lesson in the file as its description and "foreign native state" per word. */
  private static Set<String> read(File f) throws Exception {
    // Parses with the standard DOM parser and hands the root element to the factory's
    // LektionDeserializer.
    Lektion l = (Lektion) DeserializerFactory.getInstance()
      .getDeserializer(Lektion.class.getName())
      .deserialize(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement());
    // A set ignores word order, and identical entries collapse into one.
    Set<String> words = new HashSet<String>();
    words.add(l.getDescription());
    for (ListIterator<Word> it = l.listIterator(); it.hasNext();) {
      Word w = it.next();
      // E.g. "Käse cheese 1".
      words.add(w.getForeignWord() + " " + w.getNativeWord() + " " + w.getState());
    }
    return words;
  }

  private static Set<String> set(String... words) {
    return new HashSet<String>(Arrays.asList(words));
  }

  private void menu(String item) {
    window.menuItemWithPath("File", item).click();
  }

  private void open(String item, File f) {
    menu(item);
    window.fileChooser().selectFile(f).approve();
  }

  /** Ticks the tray of state 1, holding both words of LESSON, and closes the tray chooser. */
  private void chooseSecondTray() {
    DialogFixture trays = findDialog(DialogTrayChooser.class).using(robot());
    // Finds the box by its exact label, which holds only while both words of LESSON are still in
    // state 1.
    trays.checkBox(new GenericTypeMatcher<JCheckBox>(JCheckBox.class) {
      protected boolean isMatching(JCheckBox box) {
        return box.getText().equals("Fach 2 (2 Wörter)");
      }
    }).check();
    trays.button(withText("OK")).click();
  }

  @Test
  public void startShowsMenusWithSavingDisabled() {
    window.requireTitle("Vokabel Trainer");
    window.menuItemWithPath("Help", "About").requireEnabled();
    window.menuItemWithPath("File", "Open").requireEnabled();
    window.menuItemWithPath("File", "Speichern").requireDisabled();
    window.menuItemWithPath("File", "Speichern unter").requireDisabled();
  }

  @Test
  public void newModuleTakesWordPairsTypedWithTab() {
    menu("Neues Modul");
    window.table().cell(row(0).column(0)).click();
    // Tab moves to the next cell; the expected two rows show that tabbing out of the last cell
    // gives a new row for Baum and tree.
    robot().enterText("Haus\thouse\tBaum\ttree\n");
    window.table().requireContents(new String[][] {{"Haus", "house"}, {"Baum", "tree"}});
  }

  @Test
  public void saveAsAppendsSuffixAndAsksBeforeOverwriting() throws Exception {
    // The file exists beforehand, so saving as "neu" must append .xml and then meet the overwrite
    // question.
    File f = file("neu.xml", "");
    menu("Neues Modul");
    window.table().enterValue(row(0).column(0), "Käse");
    window.table().enterValue(row(0).column(1), "cheese");
    window.textBox().setText("Essen");
    menu("Speichern unter");
    window.fileChooser().fileNameTextBox().setText(new File(dir.getRoot(), "neu").getPath());
    window.fileChooser().approve();
    // Closing the question window (its title spelled as the window sets it) must write nothing,
    // which the zero length then proves.
    findDialog(withTitle("Datei exisitert")).using(robot()).close();
    assertEquals(0, f.length());
    menu("Speichern unter");
    window.fileChooser().fileNameTextBox().setText(new File(dir.getRoot(), "neu").getPath());
    window.fileChooser().approve();
    window.optionPane().requireMessage("Datei existiert! Soll sie überschrieben werden?")
      .yesButton().click();
    window.optionPane().requireMessage("Erfolgreich gespeichert").okButton().click();
    // The new word keeps state 0, the value every Word starts with.
    assertEquals(set("Essen", "Käse cheese 0"), read(f));
  }

  @Test
  public void saveIsRefusedWhileACellIsEdited() {
    menu("Neues Modul");
    // Leaves the cell editor open, so Save As must refuse instead of saving.
    window.table().cell(row(0).column(0)).startEditing();
    menu("Speichern unter");
    window.optionPane().requireTitle("Speichern nicht möglich").okButton().click();
  }

  @Test
  public void editModuleShowsTheLesson() throws Exception {
    open("Modul Editieren", file("lektion.xml", LESSON));
    window.table().requireContents(new String[][] {{"Käse", "cheese"}, {"Haus", "house"}});
    window.textBox().requireText("Essen");
  }

  @Test
  public void editModuleRefusesAFileThatIsNoLesson() throws Exception {
    open("Modul Editieren", file("fremd.xml", "<html/>"));
    // "<html/>" is well-formed XML whose root is not lektion, so the deserializer returns null;
    // the expected message ends in a newline.
    window.optionPane().requireMessage("Fehler in der Datei\n").okButton().click();
  }

  @Test
  public void saveWritesTheChangedWordBack() throws Exception {
    File f = file("lektion.xml", LESSON);
    open("Modul Editieren", f);
    window.table().enterValue(row(1).column(0), "Straße");
    menu("Speichern unter");
    // A cancelled Save As must not lose the opened file, which Speichern then overwrites.
    window.fileChooser().cancel();
    menu("Speichern");
    window.optionPane().requireMessage("Erfolgreich gespeichert").okButton().click();
    assertEquals(set("Essen", "Käse cheese 1", "Straße house 1"), read(f));
  }

  @Test
  public void csvImportFillsTheTable() throws Exception {
    // The quoted second field keeps its comma, giving "Ja, gut".
    open("Modul aus CSV importieren", file("w.csv", "Hund,dog\n\"Ja, gut\",yes\nKatze,cat\n"));
    window.table().requireContents(
      new String[][] {{"Hund", "dog"}, {"Ja, gut", "yes"}, {"Katze", "cat"}});
    window.textBox().requireText("Imported Module");
  }

  @Test
  public void csvImportRefusesAMissingFile() {
    menu("Modul aus CSV importieren");
    // Approves a path that does not exist.
    window.fileChooser().fileNameTextBox().setText(new File(dir.getRoot(), "fehlt.csv").getPath());
    window.fileChooser().approve();
    window.optionPane().requireTitle("FILE not Valid").okButton().click();
  }

  @Test
  public void learningMovesRightWordUpAndWrongWordDown() throws Exception {
    File f = file("lektion.xml", LESSON);
    open("Open", f);
    chooseSecondTray();
    // Two words give two quiz dialogs in no fixed order, so each round checks the shown native
    // word; "Kase" is the wrong answer for Käse.
    for (int i = 0; i < 2; i++) {
      DialogFixture learner = findDialog(DialogWordLearner.class).using(robot());
      boolean house = learner.label().text().equals("house");
      learner.textBox().enterText(house ? "Haus" : "Kase");
      learner.button(withText("OK")).click();
      if (!house) {
        window.optionPane().requireMessage("Richtig ist: Käse").okButton().click();
      }
    }
    // One right out of two gives 50%.
    window.optionPane().requireMessage("1 von 2 Richtig (50%)").okButton().click();
    // Lets the window finish writing the file before it is read.
    robot().waitForIdle();
    // The right answer moves Haus from state 1 to 2, and the wrong one moves Käse from 1 down to
    // 0.
    assertEquals(set("Essen", "Käse cheese 0", "Haus house 2"), read(f));
  }

  @Test
  public void abortingLearningKeepsTheTrays() throws Exception {
    File f = file("lektion.xml", LESSON);
    open("Open", f);
    chooseSecondTray();
    // Aborting at the first word leaves both words in state 1 in the file.
    findDialog(DialogWordLearner.class).using(robot()).button(withText("Abbrechen")).click();
    robot().waitForIdle();
    assertEquals(set("Essen", "Käse cheese 1", "Haus house 1"), read(f));
  }

  @Test
  public void openLastLearnsTheSameFileAgain() throws Exception {
    open("Open", file("lektion.xml", LESSON));
    // OK with no tray ticked; the Open last item then carries the file's name.
    findDialog(DialogTrayChooser.class).using(robot()).button(withText("OK")).click();
    menu("Open last (lektion.xml)");
    chooseSecondTray();
    findDialog(DialogWordLearner.class).using(robot()).requireVisible()
      .button(withText("Abbrechen")).click();
  }

  @Test
  public void aboutBoxOpensAndClosesWithOk() {
    window.menuItemWithPath("Help", "About").click();
    DialogFixture about = findDialog(JFrameMain_AboutBox.class).using(robot());
    about.label().requireText("Vokabel Trainer");
    about.button(withText("OK")).click();
    // dispose in the OK handler hides the dialog.
    about.requireNotVisible();
  }

  @Test
  public void exitAndClosingTheWindowEndWithStatusZero() {
    List<Integer> status = new ArrayList<Integer>();
    // Records each exit status instead of ending the JVM; the finally block removes the recorder
    // even when a step fails.
    NoExitSecurityManagerInstaller noExit =
      NoExitSecurityManagerInstaller.installNoExitSecurityManager(status::add);
    try {
      menu("Exit");
      window.close();
      robot().waitForIdle();
    } finally {
      noExit.uninstall();
    }
    // Both the Exit item and closing the window must exit with status 0.
    assertEquals(Arrays.asList(0, 0), status);
  }
}
