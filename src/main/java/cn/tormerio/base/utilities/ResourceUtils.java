/*
 * Adds nothing; it inherits every static helper of CommonUtils.
 */
package cn.tormerio.base.utilities;

public class ResourceUtils extends CommonUtils {
}
