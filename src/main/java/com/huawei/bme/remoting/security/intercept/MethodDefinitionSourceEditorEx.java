package com.huawei.bme.remoting.security.intercept;

import org.springframework.security.intercept.method.MethodDefinitionSourceEditor;

/**
 * MethodDefinitionSource 的属性编辑器：把 "类名.方法名=权限,..." 的文本转为方法定义源。
 */
public class MethodDefinitionSourceEditorEx extends MethodDefinitionSourceEditor
{
}
