/*
 * Holds one image value in a public field; UploadImgReq gathers these into a list.
 */
package com.galravel.insurance.module.main.bean;

/**
 * 发布图片参数
 */
public class UploadImage {
    public String originalImg;
}
