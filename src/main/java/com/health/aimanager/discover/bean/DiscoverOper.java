/*
 * Describes one discover entry as a DiscoverIndexItem plus fields that tie it to its level-1
 * group: that group's id, position, title, channel id and copies of several of the group's own
 * values. isTypeTitle marks title rows by comparing the inherited element type with "title". The
 * activity combines those rows with parentPosition to decide which group is at the top. clone
 * makes a copy by writing the object through Java serialization and reading it back.
 */
package com.health.aimanager.discover.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.discover.operation.ClickListener;

import app.discover.item.DiscoverIndexItem;

/**
 * 发现页的每一个项对象
 */
public class DiscoverOper extends DiscoverIndexItem implements Serializable {
  public static final String TYPE_TITLE = "title";
  /**
   * 所属一级栏目的ID
   */
  private int parentId;
  /**
   * 所属一级栏目在一级列表中的position
   */
  private int parentPosition;
  /**
   * 此栏目在list上的position
   */
  private int childPosition;
  /**
   * 所属一级栏目的title名称
   */
  private String parentTitle;
  /**
   * 同一组内，parent的数据（即title）
   */
  private String parentdataStr;
  /**
   * 同一组内，parent的keywords（即title）
   */
  private String parentkeywords;
  /**
   * 同一组内，parent的product_id（即title）
   */
  private String parentproduct_id;
  /**
   * 同一组内，parent的small_id（即title）
   */
  private String parentsmall_id;
  /**
   * 父channel_id
   */
  private int parentChannelId;

  public int getChildPosition() {
    return childPosition;
  }

  public int getParentChannelId() {
    return parentChannelId;
  }

  public int getParentId() {
    return parentId;
  }

  public int getParentPosition() {
    return parentPosition;
  }

  public String getParentTitle() {
    return parentTitle;
  }

  public String getParentdataStr() {
    return parentdataStr;
  }

  public String getParentkeywords() {
    return parentkeywords;
  }

  public String getParentproduct_id() {
    return parentproduct_id;
  }

  public String getParentsmall_id() {
    return parentsmall_id;
  }

  /**
   * equals is called on the constant, so a null element type yields false.
   */
  public boolean isTypeTitle() {
    return TYPE_TITLE.equals(getElement_type());
  }

  public void setChildPosition(int childPosition) {
    this.childPosition = childPosition;
  }

  public void setParentChannelId(int parentChannelId) {
    this.parentChannelId = parentChannelId;
  }

  public void setParentId(int parentId) {
    this.parentId = parentId;
  }

  public void setParentPosition(int parentPosition) {
    this.parentPosition = parentPosition;
  }

  public void setParentTitle(String parentTitle) {
    this.parentTitle = parentTitle;
  }

  public void setParentdataStr(String parentdataStr) {
    this.parentdataStr = parentdataStr;
  }

  public void setParentkeywords(String parentkeywords) {
    this.parentkeywords = parentkeywords;
  }

  public void setParentproduct_id(String parentproduct_id) {
    this.parentproduct_id = parentproduct_id;
  }

  public void setParentsmall_id(String parentsmall_id) {
    this.parentsmall_id = parentsmall_id;
  }

  /**
   * Fields declared in DiscoverIndexItem are copied only if that class is itself Serializable.
   * Otherwise its no-arg constructor re-initialises them during readObject.
   */
  @Override
  public DiscoverOper clone() {
    ByteArrayOutputStream byteArrayOutputStream = null;
    ObjectOutputStream objectOutputStream = null;
    ObjectInputStream objectInputStream = null;
    ByteArrayInputStream byteArrayInputStream = null;

    try {
      byteArrayOutputStream = new ByteArrayOutputStream();
      objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
      // If any referenced object is not Serializable, writeObject throws. That ends in the catch,
      // and the method returns this instead of a copy, so callers cannot count on a distinct
      // instance.
      objectOutputStream.writeObject(this);
      byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
      objectInputStream = new ObjectInputStream(byteArrayInputStream);
      return (DiscoverOper) objectInputStream.readObject();
    } catch (Exception e) {
      // 复制失败时返回自身
    } finally {
      // All four streams are passed to ClickListener's close helpers on both the success and
      // failure paths. Any of them may still be null if an earlier constructor threw.
      ClickListener.closeOutStream(byteArrayOutputStream);
      ClickListener.closeOutStream(objectOutputStream);
      ClickListener.closeInStream(objectInputStream);
      ClickListener.closeInStream(byteArrayInputStream);
    }
    // Reached only when the copy failed.
    return this;
  }
}
