<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<html><body><p id="error">The action failed.</p></body></html>
