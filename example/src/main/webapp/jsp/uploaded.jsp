<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<html><body><p id="uploaded">saved as ${fileName}</p></body></html>
