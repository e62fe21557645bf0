package com.dalrador.wanzi.comment.bean;

/**
 * Model of magnet/v1 (the sticker categories). No caller reads it, so it has no members.
 */
public class MagnetBean {

}
