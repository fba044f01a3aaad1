package com.galravel.insurance.module.sign.entry

/**
 * SUCCESS and FAILURE end the flow; every other stage opens a screen.
 */
enum class SignStage {
    SIMAUTH, //调起资格考试的sdk认证界面
    SIMACCOUNT, //确认监管系统信息类
    IDENTIFYWEBH5, //跳转到预登陆界面
    IDENTIFY, //跳转到监管登录界面
    IMGUPLOAD, //跳转到身份证上传界面
    FACEDEAL, //跳转到人脸识别界面
    FILLININFO, //跳转到增待录入信息页面
    TRAIN, //跳转到培训页面
    SIGNATURE, //跳转到签名界面
    EXAMINATION, //跳转到资质考试界面
    CERTIFICATION, //跳转到资质证书界面
    SUCCESS, //考试通过
    FAILURE, //考试失败
}
