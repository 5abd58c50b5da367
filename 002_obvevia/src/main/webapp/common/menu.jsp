<p class="menu">
  <a href="<%= request.getContextPath() %>/main.jsp">Home</a>
</p>
