/*
 * Holds no members of its own; it only inherits the constants declared in chp_writerConstants.
 */
package affy;

public class chp_writer implements chp_writerConstants {
}
