<%@ include file="addPage.jsp" %>
