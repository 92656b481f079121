/*
 * Declares RecordManager, a public class with no fields or methods.
 */
package gfz.kf.com.kungfuzhe.manager;

public class RecordManager {

}
