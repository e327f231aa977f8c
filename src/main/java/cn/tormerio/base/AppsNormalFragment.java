/*
 * AppsRootFragment subtype that adds no members, usable as a distinct page type.
 */
package cn.tormerio.base;

public class AppsNormalFragment extends AppsRootFragment {
}
