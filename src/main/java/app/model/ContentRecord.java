/*
 * Holds a list of content items with a label, name, weight and separator; its hash covers only the
 * separator, name and label.
 */
package app.model;

import java.util.List;

import content.ContentItem;
import hashing.HashHelper;

public class ContentRecord {
  public final List<ContentItem> items;
  public final String label;
  public final String name;
  public final double weight;
  public final char separator;

  public ContentRecord(List<ContentItem> items, char separator, double width, double height, String label, String name) {
    this.items = items;
    this.separator = separator;
    // weight takes the height argument.
    this.weight = height;
    this.label = label;
    this.name = name;
  }
  
  @Override
  public int hashCode() {
      return combineHash(separator, name, label);
  }

  public static int combineHash(char separator, String name, String label) {
      char prefix = separator;
      int hash = 0;

      // With hash 0 the seed is separator × 31; for example, ',' (44) gives 1364, which goes to
      // HashHelper.combine with name. label.hashCode() is added afterwards, so a null label
      // throws.
      int temp = HashHelper.combine(name, ((hash * 31) + prefix) * 31, 31);

      return temp + label.hashCode();
    }
}
