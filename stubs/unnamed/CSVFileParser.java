/*
 * Small replacement for the outside class unnamed.CSVFileParser, which no registry serves:
 * only the members the project calls.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.NoSuchElementException;

/**
 * Reads a CSV file record by record (one line each) and a record field by field. Fields are
 * separated by commas; a field in double quotes may hold commas, and "" stands for one quote.
 */
public class CSVFileParser {
  private BufferedReader reader;
  private String line;
  private int pos;

  public CSVFileParser(BufferedReader reader) {
    this.reader = reader;
  }
  /**
   * Moves to the next record.
   *
   * @return false at the end of the file
   */
  public boolean nextRecord() throws IOException {
    line = reader.readLine();
    pos = 0;
    return line != null;
  }
  /**
   * @return the next field of the current record
   * @throws NoSuchElementException when the record has no more fields
   */
  public String nextField() {
    if (line == null || pos > line.length()) {
      throw new NoSuchElementException("no more fields");
    }
    StringBuilder field = new StringBuilder();
    boolean quoted = false;
    for (; pos < line.length(); pos++) {
      char c = line.charAt(pos);
      if (c == '"') {
        if (quoted && pos + 1 < line.length() && line.charAt(pos + 1) == '"') {
          field.append(c);
          pos++;
        } else {
          quoted = !quoted;
        }
      } else if (c == ',' && !quoted) {
        break;
      } else {
        field.append(c);
      }
    }
    pos++; //past the comma or the end of the line
    return field.toString();
  }
}
